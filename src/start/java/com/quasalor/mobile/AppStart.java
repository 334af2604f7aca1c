package com.quasalor.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user meets it: the stand-in server on a free port, the three base URLs
 * pointed at it, and the manifest's launcher activity under Robolectric. Prints what the screen
 * shows. Not part of the test run: mvn test -Dtest=AppStart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.useStandInServer();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        AdapterView<?> drawer = (AdapterView<?>) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0);
        TestSupport.waitFor(() -> activity.findViewById(R.id.cgv_films_list) != null
                && ((AdapterView<?>) activity.findViewById(R.id.cgv_films_list)).getAdapter() != null);
        AdapterView<?> films = (AdapterView<?>) activity.findViewById(R.id.cgv_films_list);

        System.out.println("== " + ((ActionBarActivity) activity).getSupportActionBar().getTitle());
        System.out.println("-- Drawer");
        print(drawer, R.id.tv_category_title, R.id.tv_category_count);
        System.out.println("-- Films");
        print(films, R.id.tv_filmcard_title, R.id.tv_filmcard_subtitle, R.id.tv_rating, R.id.tv_views,
                R.id.tv_ads_title, R.id.tv_ads_open);
    }

    private static void print(AdapterView<?> list, int... textIds) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position) == null) {
                continue; // the pending row of a list with more pages
            }
            View row = list.getAdapter().getView(position, null, list);
            StringBuilder line = new StringBuilder(" *");
            for (int id : textIds) {
                TextView text = (TextView) row.findViewById(id);
                if (text != null) {
                    line.append("  ").append(text.getText());
                }
            }
            System.out.println(line);
        }
    }
}

/*
 * A Robolectric test that builds a 480-px list of 30 rows, each 100 px tall, with a 100-px header
 * laid over it in one FrameLayout, and attaches QuickReturnViewHelper to both. It first checks
 * that a tap still reaches the list's item listener. It then scrolls the list by fixed amounts and
 * checks the header's translationY before and after a cancelled touch.
 */
package com.quasalor.mobile.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickReturnViewHelperTest {

    /**
     * Sends a down at (50, 150) and then lastAction at the same point 10 ms later. It then idles
     * the main looper for a second so that work posted to the main thread runs before the caller
     * asserts.
     */
    private static void touch(ListView list, int lastAction) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, lastAction, 50, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listKeepsItsTapsAndAHalfReturnedHeaderSettlesByTheScrollOffset() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        // The 30 items are all null and are never read. getView returns a fresh View pinned to 100
        // px, so with the zero divider set below, row n spans offsets n*100 to n*100+99.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[30]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }
        });
        list.setDividerHeight(0);
        final List<Integer> taps = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        View header = new View(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(list, new FrameLayout.LayoutParams(480, 480));
        frame.addView(header, new FrameLayout.LayoutParams(480, 100));
        new QuickReturnViewHelper(header, list);
        activity.setContentView(frame);
        // Runs the pending layout so the list has rows before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        // The list still gets its taps
        touch(list, MotionEvent.ACTION_UP);
        // At offset 0, y = 150 falls inside row 1 (100 to 199), so the recorded position is 1.
        assertEquals(1, (int) taps.get(0));

        // Down to offset 340 the header is gone; back up to 310 it is 70 of its 100 hidden, so the
        // lifted finger settles it hidden, at 310 - 100
        list.scrollListBy(340);
        list.scrollListBy(-20);
        list.scrollListBy(-10);
        // After the two small upward scrolls the header has not moved from 240; only the cancel
        // below moves it, to 210.
        assertEquals(240, header.getTranslationY(), 0);
        touch(list, MotionEvent.ACTION_CANCEL);
        assertEquals(210, header.getTranslationY(), 0);
    }
}

/*
 * Shows one film's details. The launching intent carries the film id and title: the id goes to a
 * FilmInfoFragment that is added once, and the title feeds the share action. Leaving through Up or
 * Back plays the reverse slide animation.
 */
package com.quasalor.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.quasalor.mobile.R;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.FilmInfoFragment;
import com.quasalor.mobile.util.Intents;

public class FilmInfoActivity extends BaseActivity {

    private static final String EXTRA_FILM_ID = "extra_film_id";
    private static final String EXTRA_FILM_TITLE = "extra_film_title";

    /**
     * Builds the only intent shape onCreate understands; both extras are read back under the keys
     * above.
     */
    public static Intent createIntent(Context context, String filmId, String filmTitle) {
        Intent intent = new Intent(context, FilmInfoActivity.class);
        intent.putExtra(EXTRA_FILM_ID, filmId);
        intent.putExtra(EXTRA_FILM_TITLE, filmTitle);
        return intent;
    }

    private String filmTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing or empty id leaves the container empty instead of loading a film.
        final String filmId = getIntent().getStringExtra(EXTRA_FILM_ID);
        // Stored in a field because onCreateOptionsMenu, which runs after onCreate, needs it for
        // the share intent.
        filmTitle = getIntent().getStringExtra(EXTRA_FILM_TITLE);
        if (!TextUtils.isEmpty(filmId)) {
            updateFilmInfoFragment(filmId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.film_info, menu);

        MenuItem item = menu.findItem(R.id.m_share);
        ShareActionProvider provider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // The share intent is built on each menu creation from the title passed in by the
        // launching activity.
        provider.setShareIntent(Intents.filmShareIntent(this, filmTitle));
        item.setIcon(R.drawable.ic_action_social_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Consumed with no action, so it never reaches the superclass.
            case R.id.m_settings:
                break;
            case android.R.id.home:
                finish();
                // Applied after finish so the exit slides opposite to the entry animation that
                // MainActivity uses.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void updateFilmInfoFragment(String filmId) {
        FragmentManager fm = getSupportFragmentManager();
        // After re-creation the fragment manager restores the old fragment under this tag, so a
        // new one is added only when none exists.
        Fragment fragment = fm.findFragmentByTag(FilmInfoFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = FilmInfoFragment.newInstance(filmId, filmTitle);
            fm.beginTransaction()
                .add(R.id.fl_container, fragment, FilmInfoFragment.FRAGMENT_TAG)
                    .commit();
        }
    }
}

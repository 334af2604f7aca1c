/*
 * Search results screen. It is created through createIntent with the query, shows that query as
 * its title and hosts a FilmsSearchFragment for it. As the fragment's contract, it opens a film's
 * details when one is picked. Forward moves slide in from the right, and backward moves slide in
 * from the left.
 */
package com.quasalor.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.FilmsListFragment;
import com.quasalor.mobile.ui.fragment.FilmsSearchFragment;

/**
 * Shows the films that match a search query.
 */
public class FilmsSearchActivity extends BaseActivity implements FilmsListFragment.Contract {

    private static final String EXTRA_SEARCH_QUERY = "extra_search_query";

    /**
     * The query travels as an Intent extra and is read back in onCreate.
     */
    public static Intent createIntent(Context context, String query) {
        Intent intent = new Intent(context, FilmsSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_QUERY, query);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_films_search);

        // Null when the Intent did not come from createIntent.
        String query = getIntent().getStringExtra(EXTRA_SEARCH_QUERY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(query);

        // After recreation the fragment manager restores the existing fragment.
        FragmentManager fm = getSupportFragmentManager();
        // Adding a fragment only when none carries the tag avoids putting a second copy on top of
        // the restored one.
        if (fm.findFragmentByTag(FilmsSearchFragment.FRAGMENT_TAG) == null) {
            fm.beginTransaction()
                    .add(R.id.fl_container, FilmsSearchFragment.newInstance(query), FilmsSearchFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void onFilmSelected(Film film) {
        startActivity(FilmInfoActivity.createIntent(this, film.getId(), film.getTitle()));
        // Called right after startActivity so that it replaces the default transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen instead of going to a parent, with the same backward slide
            // as the back key.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

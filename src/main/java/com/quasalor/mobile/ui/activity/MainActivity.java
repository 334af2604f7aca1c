/*
 * Main screen, with a category menu in a navigation drawer and a film list for the chosen category
 * in the content area. The category and list fragments call back through their Contract
 * interfaces: picking a category swaps the list, picking a film opens FilmInfoActivity, and
 * submitting a search opens FilmsSearchActivity. Layouts without a drawer set drawerLocked, which
 * gates every drawer call. The menu is added only when the network is up; otherwise an error view
 * with a retry is shown.
 */
package com.quasalor.mobile.ui.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.CategoryMenuFragment;
import com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment;
import com.quasalor.mobile.ui.fragment.FilmsListFragment;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.NetworkUtils;
import com.quasalor.mobile.util.PreferenceUtils;

public class MainActivity extends BaseActivity implements
        CategoryMenuFragment.Contract,
        FilmsListFragment.Contract {

    private static final String STATE_SELECTED_CATEGORY_ID = "selected_sategory_id";

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ErrorView errorView;

    /**
     * Unique id of the category whose list is showing, and null until the first pick. It is
     * restored from state so that picking the same category again after rotation does not rebuild
     * the list.
     */
    private String selectedCategoryId;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * True when the layout has no drawer_layout; drawerToggle is then never created, so every use
     * of it checks this first.
     */
    private boolean drawerLocked = false;

    /**
     * Set when restoring from a Bundle, so that setupNavigationDrawer does not open the drawer
     * again after rotation.
     */
    private boolean fromSavedInstanceState = false;
    /**
     * Copy of the shared preference flag, loaded by checkIfUserLearnedDrawer and set by
     * closeDrawer.
     */
    private boolean userLearnedDrawer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            selectedCategoryId = savedInstanceState.getString(STATE_SELECTED_CATEGORY_ID);
            fromSavedInstanceState = true;
        }

        errorView = (ErrorView) findViewById(R.id.ev_error);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentContainerView = findViewById(R.id.fl_drawer_content);

        // drawerLayout is null when the layout has no drawer. checkIfUserLearnedDrawer must run
        // before setupNavigationDrawer, which reads userLearnedDrawer to decide whether to open
        // the drawer.
        drawerLocked = drawerLayout == null;
        if (!drawerLocked) {
            checkIfUserLearnedDrawer();
            setupNavigationDrawer();
        }

        // When offline, the category fragment is not added and the error view offers a retry
        // instead.
        if (NetworkUtils.networkAvailable(this)) {
            setupCategoriesFragment();
        } else {
            closeDrawer();
            showError();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (!drawerLocked) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!drawerLocked) {
            // Pass any configuration change to the drawer toggle
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_SELECTED_CATEGORY_ID, selectedCategoryId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMenuCategorySelected(Category category) {
        getSupportActionBar().setTitle(category.getTitle());

        closeDrawer();

        // Only a different category rebuilds the list. For example, a first pick of id "5"
        // compared against null adds a list; picking "5" again only closes the drawer and resets
        // the title.
        if (!category.getUniqueId().equals(selectedCategoryId)) {
            setupFilmsListFragment(category);
        }
        selectedCategoryId = category.getUniqueId();
    }

    @Override
    public void onFilmSelected(Film film) {
        // Passes the id and title as extras; FilmInfoActivity mirrors this slide pair when it
        // closes.
        startActivity(FilmInfoActivity.createIntent(this, film.getId(), film.getTitle()));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        final MenuItem searchItem = menu.findItem(R.id.m_search);
        // Cast to the framework SearchView, so the menu resource must declare that class as the
        // action view.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(FilmsSearchActivity.createIntent(MainActivity.this, query));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                searchItem.collapseActionView();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance, so the home icon opens and closes the drawer.
        if (!drawerLocked && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        switch (id) {
            // Consumed with no action.
            case R.id.m_settings:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showError() {
        // The error view may be absent from the layout. Retry hides it and adds the menu only once
        // the network is back; otherwise the error stays.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setTitle(R.string.generic_error);
            errorView.setTryAgainListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.networkAvailable(MainActivity.this)) {
                        errorView.setVisibility(View.GONE);
                        setupCategoriesFragment();
                    }
                }
            });
        }
    }

    /**
     * The first call only marks the drawer as learned and saves the preference, leaving an open
     * drawer open; later calls close it when a drawer exists.
     */
    private void closeDrawer() {
        if (!userLearnedDrawer) {
            userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putBoolean(PreferenceUtils.PREF_USER_LEARNED_DRAWER, true).apply();
        } else if (!drawerLocked) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    private void setupCategoriesFragment() {
        // The tag lookup keeps repeated retries or re-creation from adding a second menu fragment
        // into the drawer container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CategoryMenuFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = CategoryMenuFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fl_drawer_content, fragment, CategoryMenuFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    private void setupFilmsListFragment(Category category) {
        // Replace swaps out any earlier list; because there is no back stack entry, Back does not
        // return to the previous category.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = FilmsListCategoryFragment.newInstance(category);
        fragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, fragment, FilmsListCategoryFragment.FRAGMENT_TAG)
                .commit();
    }

    private void checkIfUserLearnedDrawer() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so a first run counts as not learned.
        userLearnedDrawer = sp.getBoolean(PreferenceUtils.PREF_USER_LEARNED_DRAWER, false);
    }

    private void setupNavigationDrawer() {
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Invalidating the options menu on open and close makes onCreateOptionsMenu run again.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_navigation_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            drawerLayout.openDrawer(fragmentContainerView);
        }

        ActionBar ab = getSupportActionBar();
        // Both calls let the action bar home icon act as the drawer toggle.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // The toggle receives the drawer's slide and state events as its listener.
        drawerLayout.setDrawerListener(drawerToggle);
    }
}

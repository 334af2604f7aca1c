/*
 * Drives MainActivity and the search screen through Robolectric against the local server. launch
 * builds the activity and waits for the films grid to get its adapter, because categories and
 * films arrive on the main looper. The category menu is read as the first child of the drawer's
 * content frame. The tests cover the first-run drawer, category contents with the ad row or the
 * empty text, sort order, paging through pending rows, state kept across recreation, search, ad
 * taps and the offline error with retry.
 */
package com.quasalor.mobile.ui.activity;

import static com.quasalor.mobile.TestSupport.rowText;
import static com.quasalor.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.TestSupport;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.Film;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch, or by a test that builds its own controller; read by the menu and grid
     * helpers.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandInServer();
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid view or its adapter may not exist right after setup, so both are checked before
        // any test reads rows.
        waitFor(() -> grid() != null && grid().getAdapter() != null);
    }

    private ListView menu() {
        // The category list is added inside the drawer frame at runtime, so it is reached by child
        // index rather than by an id.
        return (ListView) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0);
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.cgv_films_list);
    }

    private DrawerLayout drawer(MainActivity activity) {
        return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void launchShowsCategoriesSelectsTheThirdAndOpensTheDrawerOnce() throws Exception {
        launch();

        ListAdapter categories = menu().getAdapter();
        // Six categories; index 2, Drama with 23 films, is checked and names the action bar.
        assertEquals(6, categories.getCount());
        assertEquals("Drama", rowText(categories, 2, menu(), R.id.tv_category_title));
        assertEquals("23", rowText(categories, 2, menu(), R.id.tv_category_count));
        assertEquals(2, menu().getCheckedItemPosition());
        assertEquals("Drama", activity.getSupportActionBar().getTitle());
        // On first launch the drawer opens and the app records that in the default preferences.
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));

        // A second launch in the same test sees the stored flag and keeps the drawer closed.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(drawer(second).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void categoryShowsItsFilmsAndTheAdOrTheEmptyText() throws Exception {
        launch();

        // Rows 0 to 9 are the films of page 1 and row 10 is the page's ad.
        ListAdapter films = grid().getAdapter();
        assertEquals("The Last Lamplighter", rowText(films, 0, grid(), R.id.tv_filmcard_title));
        // The subtitle joins the capitalised categories and appends the year, so a second category
        // appears before the year.
        assertEquals("Drama, 2011", rowText(films, 0, grid(), R.id.tv_filmcard_subtitle));
        assertEquals("Drama, Comedy, 2013", rowText(films, 8, grid(), R.id.tv_filmcard_subtitle));
        assertEquals("76", rowText(films, 0, grid(), R.id.tv_rating));
        assertEquals("Weekend Cinema Club", rowText(films, 10, grid(), R.id.tv_ads_title));

        // Menu position 4 is the Westerns category, which has no films, so the empty text shows
        // and the title follows the category.
        menu().performItemClick(null, 4, 4);
        waitFor(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.empty_films), ((TextView) activity.findViewById(R.id.tv_empty)).getText());
        assertEquals("Westerns", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void recreationRebuildsTheGridFromTheKeptPageWithOneAdAndItsOrder() throws Exception {
        // The controller is kept so the same activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> grid() != null && grid().getAdapter() != null);
        ListAdapter byDate = grid().getAdapter();
        activity.findViewById(R.id.bt_sort_rating).performClick();
        // A sort change installs a new adapter, so waiting for a different instance means the
        // rating page has arrived.
        waitFor(() -> grid().getAdapter() != byDate);

        // Two recreations check that the kept page and its order survive more than one round.
        for (int i = 0; i < 2; i++) {
            activity = controller.recreate().get();
            waitFor(() -> grid() != null && grid().getAdapter() != null);
        }
        // 10 films, the page's ad, the pending row
        ListAdapter films = grid().getAdapter();
        assertEquals(12, films.getCount());
        assertEquals("Weekend Cinema Club", rowText(films, 10, grid(), R.id.tv_ads_title));
        // Loading the next page from the pending row gives 10 + 1 + 10 + 1 = 22 rows, and item 11
        // is the first film of rating page 2.
        films.getView(11, null, grid());
        waitFor(() -> films.getCount() == 22);
        // Film 10 is also first on page 2 in the paging test, which shows the rating order
        // outlived the recreation.
        assertEquals("10", ((Film) films.getItem(11)).getId());
    }

    @Test
    public void sortButtonReloadsInItsOrderOnce() throws Exception {
        launch();
        ListAdapter byDate = grid().getAdapter();

        View rating = activity.findViewById(R.id.bt_sort_rating);
        rating.performClick();
        waitFor(() -> grid().getAdapter() != byDate);
        ListAdapter byRating = grid().getAdapter();
        // The chosen sort button is marked selected and the other one is not.
        assertTrue(rating.isSelected());
        assertFalse(activity.findViewById(R.id.bt_sort_date).isSelected());
        // Each of the first ten films rates strictly higher than the next, so page 1 arrived in
        // rating order.
        for (int i = 1; i < 10; i++) {
            assertTrue(((Film) byRating.getItem(i - 1)).getRating() > ((Film) byRating.getItem(i)).getRating());
        }

        // Tapping the sort that is already active starts no reload: the adapter stays the same
        // object and the grid stays visible.
        rating.performClick();
        assertSame(byRating, grid().getAdapter());
        assertEquals(View.VISIBLE, grid().getVisibility());
    }

    @Test
    public void pendingRowAppendsTheNextPagesInTheSameOrderUntilTheLast() throws Exception {
        launch();
        ListAdapter byDate = grid().getAdapter();
        activity.findViewById(R.id.bt_sort_rating).performClick();
        waitFor(() -> grid().getAdapter() != byDate);
        ListAdapter films = grid().getAdapter();

        // 10 films, the page's ad, the pending row; page 2 has no ad, page 3 has three films and one
        films.getView(11, null, grid());
        waitFor(() -> films.getCount() == 22);
        assertEquals("10", ((Film) films.getItem(11)).getId());
        // The last film of page 1 outrates the first film of page 2, so the rating order continues
        // across pages.
        assertTrue(((Film) films.getItem(9)).getRating() > ((Film) films.getItem(11)).getRating());

        // The pending row at 21 fetches page 3, the last one: 21 + 3 films + 1 ad = 25, with no
        // pending row left.
        films.getView(21, null, grid());
        waitFor(() -> films.getCount() == 25);
        assertEquals("Popcorn Delivery", ((Ads) films.getItem(24)).getTitle());
        // After a pause the count is still 25, so nothing is requested past page 3 of 3.
        Thread.sleep(100);
        assertEquals(25, films.getCount());
    }

    @Test
    public void searchStartsTheSearchScreenWithTheMatchingFilms() throws Exception {
        launch();

        // Submitting the query starts the search screen rather than filtering the grid in place.
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.m_search).getActionView();
        searchView.setQuery("harbor", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmsSearchActivity.class.getName(), intent.getComponent().getClassName());

        FilmsSearchActivity search = Robolectric.buildActivity(FilmsSearchActivity.class, intent).setup().get();
        GridView grid = (GridView) search.findViewById(R.id.cgv_films_list);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("harbor", search.getSupportActionBar().getTitle());
        // Four rows for "harbor": the three matching films in title order and one more row.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Harbor Bells", rowText(grid.getAdapter(), 0, grid, R.id.tv_filmcard_title));
        assertEquals("Quiet Harbor Lights", rowText(grid.getAdapter(), 1, grid, R.id.tv_filmcard_title));
        assertEquals("Stone Harbor Letters", rowText(grid.getAdapter(), 2, grid, R.id.tv_filmcard_title));
        // One page: the plain films adapter takes back the ad's row when it scrolls off
        grid.scrollListBy(grid.getHeight());
        // Scrolling a full height down and back moves the last visible row from 3 to 1.
        assertEquals(3, grid.getLastVisiblePosition());
        grid.scrollListBy(-grid.getHeight());
        assertEquals(1, grid.getLastVisiblePosition());

        // A query with no matches shows the empty-search text in place of the grid.
        FilmsSearchActivity nothing = Robolectric.buildActivity(FilmsSearchActivity.class,
                FilmsSearchActivity.createIntent(activity, "zebra")).setup().get();
        TextView empty = (TextView) nothing.findViewById(R.id.tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.empty_search), empty.getText());
    }

    @Test
    public void tapOnTheAdOpensItsUrl() throws Exception {
        launch();

        // Row 10 of page 1 is the ad; tapping it opens its click URL instead of a film.
        grid().performItemClick(null, 10, 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/cinema-club", intent.getDataString());
    }

    @Test
    public void offlineShowsTheErrorUntilTryAgainFindsTheNetwork() throws Exception {
        // The current network is kept so it can be restored; a null active network makes the app
        // see itself as offline.
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.ev_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        error.findViewById(R.id.bt_try_again).performClick();
        // A retry while still offline keeps the error visible.
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        error.findViewById(R.id.bt_try_again).performClick();
        // Once the network is back, the retry hides the error at once and the six categories load
        // afterwards.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> menu() != null && menu().getAdapter() != null);
        assertEquals(6, menu().getAdapter().getCount());
    }
}

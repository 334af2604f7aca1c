/*
 * Shows a paged list of films and ad cards in a grid, with sort buttons, a progress bar, empty
 * text and an error view with retry. Subclasses supply the first-page request (loadFilms), the
 * endless adapter (createAdapter) and the empty message. onActivityCreated sets up the sort bar
 * and picks the sorting, then either loads through receiveFilms or shows retained items again. A
 * load wraps ReceiveFilmsCallback in a CancelableCallback; success stores the page and shows
 * either the list or the empty text, and failure shows the error view. The host activity must
 * implement Contract, which receives film clicks.
 */
package com.quasalor.mobile.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fourmob.poppyview.PoppyViewHelper;
import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.FilmsListItem;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.FilmsAdapter;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.Intents;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class FilmsListFragment extends BaseFragment {

    /**
     * Set by the host activity; onAttach rejects any activity that does not implement it, and
     * film-card clicks are passed to it.
     */
    public interface Contract {
        void onFilmSelected(Film film);
    }

    private static final String STATE_FILMS_SORTING = "films_sorting";

    /**
     * A click on a button that is already selected does nothing. Otherwise the click clears all
     * four selections, selects this button, stores its sorting value and starts a new load.
     */
    private class SortButtonClickListener implements View.OnClickListener {

        private final String sortingType;

        public SortButtonClickListener(String sortingType) {
            this.sortingType = sortingType;
        }

        @Override public void onClick(View view) {
            if (!view.isSelected()) {
                removeSortingSelection();
                view.setSelected(true);
                sorting = sortingType;
                receiveFilms();
            }
        }
    }

    private class ReceiveFilmsCallback implements Callback<AdsPaginationList<Film>> {

        /**
         * Replaces items with the new page. An empty result shows the empty text instead of an
         * empty grid.
         */
        @Override public void success(AdsPaginationList<Film> films, Response response) {
            items = films;
            if (items.isEmpty()) {
                showEmptyText();
            } else {
                updateFilmsList();
            }
        }

        /**
         * Logs the cause, hides the progress bar and shows the error view, whose retry button runs
         * receiveFilms again.
         */
        @Override public void failure(RetrofitError error) {
            Timber.e(error.getCause(), "Error retrieving films");
            hideProgress();
            showError();
        }
    }

    private Contract contract;

    /**
     * Replaced on every receiveFilms call, so onDestroy cancels only the most recent request's
     * callback.
     */
    private CancelableCallback callback;

    /**
     * Survives activity recreation because the instance is retained, which lets onActivityCreated
     * show the same items again without a new request.
     */
    protected AdsPaginationList items;

    private FilmsAdapter filmsAdapter;
    private FilmsEndlessAdapter filmsEndlessAdapter;

    /**
     * Sort key sent to the loads and to the endless adapter. It is restored from the saved state,
     * or defaults to date order.
     */
    protected String sorting;

    // Views
    private GridView filmsGridView;
    private View sortView;
    private ImageButton sortDate;
    private ImageButton sortRating;
    private ImageButton sortShows;
    private ImageButton sortComments;
    private PoppyViewHelper poppyViewHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, including items and callback, when the activity is recreated; only
        // the views are rebuilt.
        setRetainInstance(true);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast is rethrown with a message that names the missing interface.
            contract = (Contract) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement Contract.");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Cleared so that no reference to the detached activity is kept.
        contract = null;
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Cancels the callback of the latest load at the end of the fragment's life, when its
        // result can no longer be shown.
        callback.cancel();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated so the chosen order carries over to the rebuilt fragment.
        outState.putString(STATE_FILMS_SORTING, sorting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_film_list, container, false);

        filmsGridView = (GridView) rootView.findViewById(R.id.cgv_films_list);

        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before the sorting branch below, because that branch uses sortDate, which is
        // assigned here.
        setupFilmsSortView();

        // On restore, sorting comes from the saved state. The SORTING_DATE_ADD default and its
        // button selection apply only on the first creation.
        if (savedInstanceState != null) {
            sorting = savedInstanceState.getString(STATE_FILMS_SORTING);
        } else {
            sorting = FilmsService.SORTING_DATE_ADD;
            sortDate.setSelected(true);
        }
        // items is null before the first successful load. A retained empty page also triggers a
        // new request, while a retained non-empty page is only redisplayed.
        if (items == null || items.isEmpty()) {
            receiveFilms();
        } else {
            updateFilmsList();
        }
    }

    /**
     * Invoked when received items have more pages to load. Subclasses should implement code which creates {@link com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter}
     *
     * @param contentAdapter adapter to be used in the returned adapter
     * @return an adapter for loading endless list
     */
    protected abstract FilmsEndlessAdapter createAdapter(ListAdapter contentAdapter);

    /**
     * Subclasses start the request for the first page and report its result to the given callback.
     */
    protected abstract void loadFilms(Callback<AdsPaginationList<Film>> callback);

    /**
     * Message that showEmptyText puts in the empty-text view when a load returns no items.
     */
    protected abstract String emptyText();

    /**
     * Called when some concrete {@link Film} card was clicked
     *
     * @param film clicked {@link Film} object
     */
    public void onFilmCardClick(Film film) {
        contract.onFilmSelected(film);
    }

    public void onAdsCardClick(Ads ads) {
        // Opens the ad's click URL through the intent built by Intents.urlIntent.
        startActivity(Intents.urlIntent(ads.getClickUrl()));
    }

    /**
     * Requires the fragment's view to exist, since every step looks up views through getView().
     */
    private void receiveFilms() {
        hideList();
        // What the previous load showed instead of the grid goes too.
        getView().findViewById(R.id.tv_empty).setVisibility(View.GONE);
        getView().findViewById(R.id.ev_error).setVisibility(View.GONE);
        showProgress();

        // A new wrapper is made for each load and stored, so onDestroy can cancel the newest one.
        callback = new CancelableCallback(new ReceiveFilmsCallback());
        loadFilms(callback);
    }

    private void updateFilmsList() {
        hideProgress();
        showList();

        // The plain adapter holds the items of the current page.
        filmsAdapter = new FilmsAdapter(getActivity(), items);

        // Example: current page 1 of 3 uses the endless adapter, which can load more pages; page 1
        // of 1 uses the plain adapter directly. The endless adapter is given the same sorting so
        // that later pages keep the order.
        if (items.getCurrentPage() < items.getPageCount()) {
            filmsEndlessAdapter = createAdapter(filmsAdapter);
            filmsEndlessAdapter.setSorting(sorting);
            filmsGridView.setAdapter(filmsEndlessAdapter);
        } else {
            filmsGridView.setAdapter(filmsAdapter);
        }

        filmsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid item is a FilmsListItem; its type decides whether the click goes to
                // the Contract or opens an ad URL, and any other type is ignored.
                FilmsListItem item = (FilmsListItem) parent.getItemAtPosition(position);
                int type = item.getItemType();

                switch (type) {
                    // film card
                    case 1:
                        FilmsListFragment.this.onFilmCardClick((Film) item);
                        break;

                    // ads card
                    case 2:
                        FilmsListFragment.this.onAdsCardClick((Ads) item);
                        break;
                }
            }
        });
    }

    private void setupFilmsSortView() {
        // Builds the sort bar and places it at the top of the films grid.
        poppyViewHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.TOP);

        sortView = poppyViewHelper.createPoppyViewOnListView(R.id.cgv_films_list, R.layout.view_films_sort);

        sortDate = (ImageButton) sortView.findViewById(R.id.bt_sort_date);
        sortRating = (ImageButton) sortView.findViewById(R.id.bt_sort_rating);
        sortShows = (ImageButton) sortView.findViewById(R.id.bt_sort_shows);
        sortComments = (ImageButton) sortView.findViewById(R.id.bt_sort_comments);

        // These are the sorting values passed to the loads. SORTING_DATE_ADD must match the default
        // set in onActivityCreated.
        sortDate.setOnClickListener(new SortButtonClickListener(FilmsService.SORTING_DATE_ADD));
        sortRating.setOnClickListener(new SortButtonClickListener(FilmsService.SORTING_RATING));
        sortShows.setOnClickListener(new SortButtonClickListener(FilmsService.SORTING_SHOWS));
        sortComments.setOnClickListener(new SortButtonClickListener(FilmsService.SORTING_COMMENTS));
    }

    /**
     * Clears all four buttons so that only the clicked one stays selected.
     */
    private void removeSortingSelection() {
        sortDate.setSelected(false);
        sortRating.setSelected(false);
        sortShows.setSelected(false);
        sortComments.setSelected(false);
    }

    private void showError() {
        // Each call sets a new retry listener, which hides this view and runs receiveFilms again.
        final ErrorView errorView = (ErrorView) getView().findViewById(R.id.ev_error);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTitle(R.string.error_loading_films_list);
        errorView.setTryAgainListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                receiveFilms();
            }
        });
    }

    private void showList() {
        filmsGridView.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        filmsGridView.setVisibility(View.GONE);
    }

    private void hideProgress() {
        getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    private void showProgress() {
        getView().findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Only the progress bar is hidden; the grid stays hidden from receiveFilms, so the empty text
     * is the only thing shown.
     */
    private void showEmptyText() {
        hideProgress();

        TextView emptyText = (TextView) getView().findViewById(R.id.tv_empty);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(emptyText());
    }
}

/*
 * Shows the results of a text search in the shared paged film grid. newInstance stores the query
 * as an argument, and onCreate reads it back. loadFilms asks FilmsService for page 1 of the search
 * without passing the parent's sorting value. createAdapter hands the query to FilmsEndlessAdapter
 * so that later pages continue the same search.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;

import javax.inject.Inject;

import retrofit.Callback;

public class FilmsSearchFragment extends FilmsListFragment {

    public static final String FRAGMENT_TAG = "FilmsSearchFragment";

    private static final String ARGS_SEARCH_QUERY = "arg_search_query";

    /**
     * The query is stored in the arguments, so a rebuilt fragment searches for the same text.
     */
    public static final FilmsSearchFragment newInstance(String searchQuery) {
        FilmsSearchFragment fragment = new FilmsSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject FilmsService filmsService;

    private String searchQuery;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the query stored by newInstance; a fragment created without those arguments fails
        // here.
        searchQuery = getArguments().getString(ARGS_SEARCH_QUERY);
    }

    @Override protected void loadFilms(Callback<AdsPaginationList<Film>> callback) {
        // Always requests page 1; the endless adapter loads the rest. Unlike the category list, no
        // sort key goes into this first request.
        filmsService.searchFilms(searchQuery, 1, callback);
    }

    @Override protected FilmsEndlessAdapter createAdapter(ListAdapter adapter) {
        // Gives the endless adapter the same query so that its later pages come from this search.
        return new FilmsEndlessAdapter(getActivity(), adapter, searchQuery);
    }

    @Override protected String emptyText() {
        // Message shown when the search returns no items.
        return getString(R.string.empty_search);
    }
}

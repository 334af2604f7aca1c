/*
 * Shows the films of one Category in the shared paged grid. newInstance stores the category as a
 * Parcelable argument, and onCreate reads it back. loadFilms then asks FilmsService for page 1
 * using the category id, its filter and the sorting held by the parent class. createAdapter hands
 * the category to FilmsEndlessAdapter so that later pages come from the same category.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;

import javax.inject.Inject;

import retrofit.Callback;

public class FilmsListCategoryFragment extends FilmsListFragment {

    public static final String FRAGMENT_TAG = "FilmsListCategoryFragment";

    private static final String ARGS_CATEGORY = "arg_category";

    /**
     * Putting the category in the arguments, not in a field, lets the framework rebuild the
     * fragment with the same category after the process is recreated.
     */
    public static final FilmsListCategoryFragment newInstance(Category category) {
        FilmsListCategoryFragment fragment = new FilmsListCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject FilmsService filmsService;

    private Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on newInstance having set the arguments; a fragment built any other way has no
        // arguments here, and the getParcelable call fails.
        category = getArguments().getParcelable(ARGS_CATEGORY);
    }

    @Override
    protected void loadFilms(Callback<AdsPaginationList<Film>> callback) {
        // Always requests page 1, and later pages are left to the endless adapter. sorting is set
        // in onActivityCreated, which runs after onCreate, so the category is already read when
        // this runs.
        filmsService.getFilms(category.getId(), category.getFilter(), 1, sorting, callback);
    }

    @Override
    protected FilmsEndlessAdapter createAdapter(ListAdapter adapter) {
        // The endless adapter gets the same category so the pages it fetches later match the first
        // one.
        return new FilmsEndlessAdapter(getActivity(), adapter, category);
    }

    @Override
    protected String emptyText() {
        return getString(R.string.empty_films);
    }
}

/*
 * Loads further pages of films in one of two modes fixed at construction: a category listing or a
 * text search. Each page fetched in the background is then handed whole to the wrapped
 * FilmsAdapter, which also appends that page's ad.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.service.FilmsService;

import javax.inject.Inject;

public class FilmsEndlessAdapter extends BaseEndlessAdapter<Film> {

    @Inject FilmsService service;
    
    private String platform;
    private String sorting;
    
    private final boolean isSearch;
    private String searchQuery;
    private Category category;
    
    /**
     * Category mode; category must be non-null, since load() reads its id and filter.
     */
    public FilmsEndlessAdapter(Context context, ListAdapter wrapped, Category category) {
        super(context, wrapped);
        
        this.category = category;
        this.isSearch = false;
        
        platform = context.getString(R.string.platform);
    }
    
    public FilmsEndlessAdapter(Context context, ListAdapter wrapped, String searchQuery) {
        super(context, wrapped);
        
        this.searchQuery = searchQuery;
        this.isSearch = true;
    }
    
    /**
     * The sorting is read on every load, so a change applies from the next page fetched; until set
     * it is null.
     */
    public void setSorting(String sorting) {
        this.sorting = sorting; 
    }

    /**
     * Search mode ignores category and sorting; category mode ignores searchQuery.
     */
    @Override
    protected PaginationList<Film> load(int page) {
        return isSearch ? service.searchFilms(searchQuery, page) :
            service.getFilms(category.getId(), category.getFilter(), page, sorting);
    }
    
    /**
     * The page must be an AdsPaginationList and the wrapped adapter a FilmsAdapter, as
     * FilmsAdapter.addAll casts the list again to read its ad.
     */
    @Override
    protected void appendCachedData() {
        final FilmsAdapter adapter = (FilmsAdapter) getWrappedAdapter();
        final AdsPaginationList films = (AdsPaginationList)paginationList;
        adapter.addAll(films);
    }
}

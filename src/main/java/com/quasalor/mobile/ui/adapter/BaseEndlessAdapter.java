/*
 * Loads further pages of a list in the background as the user scrolls, using the pending row from
 * view_list_pending while a page loads. Subclasses supply load() for one page and
 * appendCachedData() to move the stored page into the wrapped adapter.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.quasalor.mobile.QuasaLorApplication;
import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.PaginationList;

public abstract class BaseEndlessAdapter<T> extends EndlessAdapter {
    
    /**
     * Last page fetched by cacheInBackground(), kept for the subclass's appendCachedData() to
     * read.
     */
    protected PaginationList<T> paginationList;
    private int page;
    
    public BaseEndlessAdapter(Context context, ListAdapter wrapped) {
        super(context, wrapped, R.layout.view_list_pending);
        
        QuasaLorApplication.getInstance().inject(this);
        // The first background fetch asks for page 2, so the starting items in the wrapped adapter
        // are not fetched again.
        page = 2;
    }

    protected abstract PaginationList<T> load(int page);
    
    /**
     * Returns true while more pages remain; for example, current page 3 of 3 sets page to 4 and
     * returns false, which stops further loading.
     */
    @Override
    protected boolean cacheInBackground() throws Exception {
        this.paginationList = load(page);
        page = paginationList.getCurrentPage() + 1;
        
        return paginationList.getCurrentPage() < paginationList.getPageCount();
    }
}

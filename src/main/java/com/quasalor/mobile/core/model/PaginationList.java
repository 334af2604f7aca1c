package com.quasalor.mobile.core.model;

import java.util.ArrayList;

/**
 * One page of items, with its number and the number of pages.
 */
public class PaginationList<T> extends ArrayList<T> {

    private final int currentPage;
    private final int pageCount;

    public PaginationList(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}

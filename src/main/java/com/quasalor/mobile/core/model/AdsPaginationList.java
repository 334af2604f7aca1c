package com.quasalor.mobile.core.model;

/**
 * A page of items with the page's ad, which may be null.
 */
public class AdsPaginationList<T> extends PaginationList<T> {

    private final Ads ads;

    public AdsPaginationList(int currentPage, int pageCount, Ads ads) {
        super(currentPage, pageCount);
        this.ads = ads;
    }

    public Ads getAds() {
        return ads;
    }
}

/*
 * Search suggestion filled by Gson, holding an id and a title.
 */
package com.quasalor.mobile.core.model;

/**
 * A search suggestion.
 */
public class AutoComplete {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Typed holder for the backend's Retrofit RestAdapter, set once at construction and never
 * replaced.
 */
package com.quasalor.mobile.core.restadapter;

import retrofit.RestAdapter;

public class QuasaLorRestAdapter {

    /**
     * Read once at class load, so the system property must be set before then to override the
     * fallback.
     */
    public static final String BASE_URL = System.getProperty("quasalor.backend.url", "http://backend.example");

    private final RestAdapter restAdapter;

    public QuasaLorRestAdapter(RestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    public RestAdapter getAdapter() {
        return restAdapter;
    }
}

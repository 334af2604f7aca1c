/*
 * Typed holder for a third Retrofit RestAdapter, kept apart from the other two by its own class.
 */
package com.quasalor.mobile.core.restadapter;

import retrofit.RestAdapter;

public class VkRestAdapter {

    /**
     * The system property wins over the fallback and is read once, at class initialization.
     */
    public static final String BASE_URL = System.getProperty("quasalor.vk.url", "http://vk.com");

    private final RestAdapter restAdapter;

    public VkRestAdapter(RestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    public RestAdapter getAdapter() {
        return restAdapter;
    }
}

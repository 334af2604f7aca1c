/*
 * Typed holder for a Retrofit RestAdapter aimed at the API host, fixed at construction.
 */
package com.quasalor.mobile.core.restadapter;

import retrofit.RestAdapter;

public class VkApiRestAdapter {

    /**
     * Resolved once when the class loads, from a system property or its fallback.
     */
    public static final String BASE_URL = System.getProperty("quasalor.vkapi.url", "https://api.vk.com");

    private final RestAdapter restAdapter;

    public VkApiRestAdapter(RestAdapter restAdapter) {
        this.restAdapter = restAdapter;
    }

    public RestAdapter getAdapter() {
        return restAdapter;
    }
}

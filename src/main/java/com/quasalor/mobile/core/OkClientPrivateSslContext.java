/*
 * Builds a Retrofit OkClient around an OkHttpClient whose TLS socket factory comes from a newly
 * created SSLContext. The static helper makes that client before the superclass constructor runs.
 */
package com.quasalor.mobile.core;

import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import retrofit.client.OkClient;

/**
 * OkClient whose OkHttpClient gets an SSLContext of its own instead of the process-wide one.
 */
public class OkClientPrivateSslContext extends OkClient {

    public OkClientPrivateSslContext() {
        super(createClient());
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make init use the platform
            // default for each of them.
            sslContext.init(null, null, null);
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
        return client;
    }
}

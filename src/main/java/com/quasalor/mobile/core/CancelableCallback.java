/*
 * Wraps a Retrofit Callback and forwards success and failure to it only while it is not canceled,
 * so a screen can cut off answers to a request it no longer wants. Cancelation is one-way, and
 * nothing resets it.
 */
package com.quasalor.mobile.core;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps a Callback. Once cancel() is called, answers that arrive later are dropped.
 */
public class CancelableCallback<T> implements Callback<T> {

    private final Callback<T> callback;
    private boolean canceled = false;

    public CancelableCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void success(T t, Response response) {
        if (!canceled) {
            callback.success(t, response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!canceled) {
            callback.failure(error);
        }
    }
}

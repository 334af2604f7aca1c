package com.quasalor.mobile.core;

import com.quasalor.mobile.QuasaLorApplication;
import com.quasalor.mobile.R;

import retrofit.RequestInterceptor;

/**
 * Adds the platform query value to every catalog request.
 */
public class QuasaLorRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("platform", QuasaLorApplication.getInstance().getString(R.string.platform));
    }
}

package com.quasalor.mobile.loader;

import android.content.Context;

import com.quasalor.mobile.QuasaLorApplication;

import timber.log.Timber;

/**
 * A specialized loader that can be further sub-classed to load a particular
 * type or types of data. This loader stores any exception that occurs while
 * loading and returns the default data in that case.
 *
 * @param <D> to load data for
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {

    private static final String TAG = "ThrowableLoader";

    private Exception exception;

    private final D data;

    /**
     * Create loader for context
     *
     */
    public ThrowableLoader(Context context, D data) {
        super(context);

        this.data = data;
        // Injection runs inside the super constructor, before any subclass constructor body. A
        // subclass field initializer would overwrite an injected value.
        QuasaLorApplication.getInstance().inject(this);
    }

    @Override
    public D loadInBackground() {
        // Cleared on each run so an earlier failure is not reported after a later success.
        exception = null;
        D result;

        try {
            result = load();
        } catch (Exception e) {
            Timber.d(e, "Exception loading data");
            exception = e;
            // On failure the constructor's data, which may be null, is returned. Callers need
            // getException to tell it from a real result.
            result = data;
        }

        return result;
    }

    /**
     * Load data
     *
     * @return data
     * @throws Exception
     */
    public abstract D load() throws Exception;

    /**
     * @return exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * @return exception
     */
    public Exception clearException() {
        // Returns and resets the exception so it is handled only once.
        Exception throwable = exception;
        exception = null;
        return throwable;
    }
}

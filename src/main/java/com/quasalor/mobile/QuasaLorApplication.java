package com.quasalor.mobile;

import android.app.Activity;
import android.app.Application;

import dagger.ObjectGraph;

import timber.log.Timber;

public class QuasaLorApplication extends Application {

    private ObjectGraph objectGraph;
    private static QuasaLorApplication instance;

    /**
     * Returns the application instance
     *
     * @param activity activity to retrieve the application instance from
     * @return the application instance
     */
    public static QuasaLorApplication from(Activity activity) {
        return (QuasaLorApplication) activity.getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectGraph = ObjectGraph.create(new ProdModule());
        plantTimber();
        enableStrictMode();
    }

    /**
     * Inject members into the target.
     *
     * @param target object to inject members to
     */
    public void inject(Object target) {
        objectGraph.inject(target);
    }

    /**
     * Returns application instance
     * @return the instance set in onCreate()
     */
    public static QuasaLorApplication getInstance() {
        return instance;
    }

    private void plantTimber() {
        Timber.plant(new Timber.HollowTree());
    }

    private void enableStrictMode() {
    }
}

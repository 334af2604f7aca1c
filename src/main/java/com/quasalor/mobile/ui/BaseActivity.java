/*
 * Base for the app's activities: it injects their dependencies right after the platform's
 * onCreate, so subclass code placed after super.onCreate can use them.
 */
package com.quasalor.mobile.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.quasalor.mobile.QuasaLorApplication;

public class BaseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // perform dependency injection
        QuasaLorApplication.from(this).inject(this);
    }
}

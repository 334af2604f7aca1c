/*
 * Base fragment that injects its dependencies through the application graph in onCreate, while the
 * activity is attached.
 */
package com.quasalor.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quasalor.mobile.QuasaLorApplication;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // perform dependency injection
        QuasaLorApplication.from(getActivity())
                .inject(this);
    }

    /**
     * False once the fragment is detached and getActivity returns null.
     */
    protected boolean isUsable() {
        return getActivity() != null;
    }
}

package com.quasalor.mobile.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoUtils {

    private PicassoUtils() {
    }

    /**
     * The one Picasso that the app loads its images through.
     */
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}

/*
 * Reports whether the device uses an on-screen navigation bar and, if so, its width or height in
 * pixels, read from the platform's dimension resources.
 */
package com.quasalor.mobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.quasalor.mobile.R;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Soft navigation is assumed only when there is neither a permanent menu key nor a back key.
     */
    public static boolean hasSoftNavigation(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !(hasMenuKey || hasBackKey);
    }

    public static int navigationBarWidth(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Returns 0 unless navigation is soft and the app's boolean resource places the bar on the
        // right.
        if (hasSoftNavigation(context) && resources.getBoolean(R.bool.navigation_bar_right)) {
            // Looks the dimension up by name in the platform package; an id of 0 means it was not
            // found, which leaves the result at 0.
            int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static int navigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Uses the same checks as the width, but gated on the bottom-bar flag.
        if (hasSoftNavigation(context) && resources.getBoolean(R.bool.navigation_bar_bottom)) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}

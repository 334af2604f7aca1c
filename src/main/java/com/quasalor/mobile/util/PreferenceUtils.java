/*
 * Holds a single shared-preferences key as a string constant.
 */
package com.quasalor.mobile.util;

/**
 * Shared Preferences Keys.
 */
public class PreferenceUtils {
    public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
}

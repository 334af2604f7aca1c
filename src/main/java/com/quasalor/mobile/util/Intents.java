/*
 * Builds ready-to-start intents. They view a URL or an MP4 video, open a user's profile page by
 * id, share a film name as plain text, and open the support page or this app's store page.
 */
package com.quasalor.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quasalor.mobile.R;

public class Intents {

    private static final String URL_VK_USER = "https://vk.com/id%s";
    private static final String URL_SUPPORT = "https://support.example/topic";
    private static final String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    private Intents() {
    }

    public static Intent urlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent videoIntent(String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        return intent;
    }

    public static Intent vkUserIntent(String uid) {
        // The id replaces %s in the profile URL template.
        return urlIntent(String.format(URL_VK_USER, uid));
    }

    public static Intent filmShareIntent(Context context, String filmName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The film name fills the first placeholder of the localized share string.
        String shareText = context.getString(R.string.text_share, filmName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        return shareIntent;
    }

    public static Intent supportIntent() {
        return urlIntent(URL_SUPPORT);
    }

    public static Intent googlePlayIntent(Context context) {
        // The package name completes the store query's id parameter.
        return urlIntent(URL_GOOGLE_PLAY + context.getPackageName());
    }
}

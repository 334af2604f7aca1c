package com.quasalor.mobile.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes what the app needs out of the video iframe and the video page.
 */
public class VideoHtmlParser {

    private static final Pattern IFRAME_SRC = Pattern.compile("src=\"[a-z]+://[^/\"]+/([^\"]*)\"");
    private static final Pattern VIDEO_VARS = Pattern.compile("var vars = (\\{.*?\\});");

    private VideoHtmlParser() {
    }

    /**
     * The iframe's src without scheme, host and the slash after them, e.g.
     * "video_ext.php?oid=1&id=2&hash=ab12"; null when there is no src.
     */
    public static String parseIFrameUrl(String iframe) {
        Matcher matcher = IFRAME_SRC.matcher(iframe);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The JSON of the player's vars in the page, or null when the page has none.
     */
    public static String parseVideoVars(String html) {
        Matcher matcher = VIDEO_VARS.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }
}

/*
 * Parcelable video description that Gson reads from the player vars JSON that VkConverter cuts
 * out. md_title and jpg map to title and thumbUrl, and url240 to url720 map by field name.
 * Together, getQualitiesArray and getVideoUrl let a caller offer only the qualities that have a
 * stream and then fetch the URL of the chosen one.
 */
package com.quasalor.mobile.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's title, thumb and the stream URL of each quality it has.
 */
public class VideoInfo implements Parcelable {

    public enum VideoQuality {
        /**
         * The constants are declared from lowest to highest, and getQualitiesArray relies on this
         * order through values().
         */
        Q240("240p"), Q360("360p"), Q480("480p"), Q720("720p");

        private final String label;

        VideoQuality(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            // Returns the label, e.g. "480p" for Q480.
            return label;
        }
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @SerializedName("md_title")
    private String title;
    @SerializedName("jpg")
    private String thumbUrl;
    private String url240;
    private String url360;
    private String url480;
    private String url720;

    /**
     * Reads in the same order that writeToParcel writes: title, thumb, then the four URLs from 240
     * to 720.
     */
    private VideoInfo(Parcel in) {
        title = in.readString();
        thumbUrl = in.readString();
        url240 = in.readString();
        url360 = in.readString();
        url480 = in.readString();
        url720 = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * The qualities that have a URL, lowest first.
     */
    public VideoQuality[] getQualitiesArray() {
        // Example: with only url240 and url720 set, the result is [Q240, Q720]; with no URLs, it
        // is an empty array.
        List<VideoQuality> qualities = new ArrayList<>();
        for (VideoQuality quality : VideoQuality.values()) {
            if (getVideoUrl(quality) != null) {
                qualities.add(quality);
            }
        }
        return qualities.toArray(new VideoQuality[qualities.size()]);
    }

    public String getVideoUrl(VideoQuality quality) {
        // quality must not be null, because switching on null throws NullPointerException.
        switch (quality) {
            case Q240:
                return url240;
            case Q360:
                return url360;
            case Q480:
                return url480;
            // Only Q720 is left by this point.
            default:
                return url720;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(url240);
        dest.writeString(url360);
        dest.writeString(url480);
        dest.writeString(url720);
    }
}

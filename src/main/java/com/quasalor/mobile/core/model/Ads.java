/*
 * Ad entry of the films grid, filled by Gson; the JSON's poster and url members land in posterUrl
 * and clickUrl.
 */
package com.quasalor.mobile.core.model;

import com.google.gson.annotations.SerializedName;

public class Ads implements FilmsListItem {

    private String title;
    private String subtitle;
    private String description;
    @SerializedName("poster")
    private String posterUrl;
    @SerializedName("url")
    private String clickUrl;

    @Override
    public int getItemType() {
        // 2 marks an ad in the grid, against 1 for a Film.
        return 2;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}

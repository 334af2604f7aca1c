/*
 * Film record that FilmDeserializer builds from the catalog JSON and that the films grid shows as
 * type-1 items. Every field except the video info is final. FilmDeserializer never sets the video
 * info, so it starts null and is attached later through setVideoInfo.
 */
package com.quasalor.mobile.core.model;

import java.util.List;

public class Film implements FilmsListItem {

    private final String id;
    private final String title;
    private final String description;
    private final int year;
    private final String posterUrl;
    private final List<String> categories;
    private final long rating;
    private final long shows;
    private final boolean premier;
    private final boolean hd;
    private final boolean stationary;
    private final String iFrameUrl;
    /**
     * The only mutable field; it is null until setVideoInfo is called.
     */
    private VideoInfo videoInfo;

    /**
     * Every argument is stored as given; nothing is checked or defaulted here.
     */
    public Film(String id, String title, String description, int year, String posterUrl,
                List<String> categories, long rating, long shows, boolean premier, boolean hd,
                boolean stationary, String iFrameUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.year = year;
        this.posterUrl = posterUrl;
        // Stored as passed, not copied, so later changes to the caller's list show up in
        // getCategories.
        this.categories = categories;
        this.rating = rating;
        this.shows = shows;
        this.premier = premier;
        this.hd = hd;
        this.stationary = stationary;
        this.iFrameUrl = iFrameUrl;
    }

    @Override
    public int getItemType() {
        // 1 marks a film in the grid, against 2 for Ads.
        return 1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getYear() {
        return year;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * The ids of the film's categories.
     */
    public List<String> getCategories() {
        return categories;
    }

    public long getRating() {
        return rating;
    }

    public long getShows() {
        return shows;
    }

    public boolean isPremier() {
        return premier;
    }

    public boolean isHd() {
        return hd;
    }

    public boolean isStationary() {
        return stationary;
    }

    /**
     * The iframe HTML of the film's video.
     */
    public String getIFrameUrl() {
        return iFrameUrl;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}

/*
 * Loads a film, then its video details: it fetches the film, extracts the player URL from its
 * embed address, queries the video info, copies the title onto it and attaches it. Any exception
 * falls back to the loader's default data.
 */
package com.quasalor.mobile.loader;

import android.content.Context;

import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.service.FilmService;
import com.quasalor.mobile.core.service.VkVideoService;
import com.quasalor.mobile.util.VideoHtmlParser;

import javax.inject.Inject;

/**
 * Loads a Film information.
 */
public class FilmInfoLoader extends ThrowableLoader<Film> {

    /**
     * Package-private so the generated inject adapter can assign them directly; they are filled by
     * the injection in the ThrowableLoader constructor.
     */
    @Inject FilmService filmService;
    @Inject VkVideoService vkVideoService;

    private final String filmId;

    public FilmInfoLoader(Context context, Film data, String filmId) {
        super(context, data);

        this.filmId = filmId;
    }

    @Override
    public Film load() throws Exception {
        // A blocking call, which works here because load runs from loadInBackground.
        Film film = filmService.getFilm(filmId);

        // Receive the video url
        final String pureUrl = VideoHtmlParser.parseIFrameUrl(film.getIFrameUrl());
        // Receive film video information
        VideoInfo videoInfo = vkVideoService.getVideoInfo(pureUrl);
        videoInfo.setTitle(film.getTitle());

        film.setVideoInfo(videoInfo);

        return film;
    }
}

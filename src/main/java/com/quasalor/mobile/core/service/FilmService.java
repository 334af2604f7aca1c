/*
 * Fetches one film by id, either blocking and returning the Film or asynchronously through a
 * Callback.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Film;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FilmService {

    @GET("/api.php?method=film.get")
    Film getFilm(@Query("id") String id);

    @GET("/api.php?method=film.get")
    void getFilm(@Query("id") String id, Callback<Film> cb);
}

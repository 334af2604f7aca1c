/*
 * Declares the film list request as a ladder of overloads, each adding one query parameter
 * (category, then list, then page, then sort), in a blocking and a Callback form. All of them
 * return an AdsPaginationList of films. Search uses the same endpoint with the category fixed in
 * the path, so callers pass only the query text and page.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Film;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FilmsService {

    /**
     * Values for the sort query parameter of the overloads that take one; interface fields are
     * implicitly public, static and final.
     */
    static final String SORTING_DATE_ADD = "date_add";
    static final String SORTING_RATING = "rating";
    static final String SORTING_COMMENTS = "comments_count";
    static final String SORTING_SHOWS = "shows";

    @GET("/api.php?method=films.get")
    AdsPaginationList<Film> getFilms();

    @GET("/api.php?method=films.get")
    void getFilms(Callback<AdsPaginationList<Film>> cb);

    /**
     * Retrofit leaves a null category or list String out of the URL instead of sending it empty.
     */
    @GET("/api.php?method=films.get")
    AdsPaginationList<Film> getFilms(@Query("category") String category);

    @GET("/api.php?method=films.get")
    void getFilms(@Query("category") String category,
                  Callback<AdsPaginationList<Film>> cb);

    @GET("/api.php?method=films.get")
    AdsPaginationList<Film> getFilms(@Query("category") String category,
                                     @Query("list") String list);

    @GET("/api.php?method=films.get")
    void getFilms(@Query("category") String category,
                  @Query("list") String list,
                  Callback<AdsPaginationList<Film>> cb);

    /**
     * Page is a primitive int, so it is always sent, even as 0.
     */
    @GET("/api.php?method=films.get")
    AdsPaginationList<Film> getFilms(@Query("category") String category,
                                     @Query("list") String list,
                                     @Query("page") int page);

    @GET("/api.php?method=films.get")
    void getFilms(@Query("category") String category,
                  @Query("list") String list,
                  @Query("page") int page,
                  Callback<AdsPaginationList<Film>> cb);


    @GET("/api.php?method=films.get")
    AdsPaginationList<Film> getFilms(@Query("category") String category,
                                     @Query("list") String list,
                                     @Query("page") int page,
                                     @Query("sort") String sort);

    @GET("/api.php?method=films.get")
    void getFilms(@Query("category") String category,
                  @Query("list") String list,
                  @Query("page") int page,
                  @Query("sort") String sort,
                  Callback<AdsPaginationList<Film>> cb);

    /**
     * Retrofit appends q and page after the fixed category value already in the path.
     */
    @GET("/api.php?method=films.get&category=search")
    AdsPaginationList<Film> searchFilms(@Query("q") String query, @Query("page") int page);

    @GET("/api.php?method=films.get&category=search")
    void searchFilms(@Query("q") String query, @Query("page") int page, Callback<AdsPaginationList<Film>> cb);
}

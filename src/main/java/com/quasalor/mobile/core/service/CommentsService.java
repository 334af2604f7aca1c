/*
 * Declares the comments request for a film in blocking and Callback forms, with or without a page
 * number; all four use the same endpoint method.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.PaginationList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CommentsService {

    @GET("/api.php?method=comments.get")
    PaginationList<Comment> getComments(@Query("film_id") String filmId);

    @GET("/api.php?method=comments.get")
    void getComments(@Query("film_id") String filmId, Callback<PaginationList<Comment>> cb);

    /**
     * Adds page as a query parameter; the overloads without it send no page parameter at all.
     */
    @GET("/api.php?method=comments.get")
    PaginationList<Comment> getComments(@Query("film_id") String filmId,
                                        @Query("page") int page);

    @GET("/api.php?method=comments.get")
    void getComments(@Query("film_id") String filmId,
                     @Query("page") int page,
                     Callback<PaginationList<Comment>> cb);

}

/*
 * Requests user records from the users.get method, passing the ids and the wanted fields as raw
 * strings, blocking or through a Callback.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.VkUser;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VkUsersService {

    @GET("/method/users.get")
    List<VkUser> getUsers(@Query("uids") String uids, @Query("fields") String fields);

    @GET("/method/users.get")
    void getUsers(@Query("uids") String uids, @Query("fields") String fields, Callback<List<VkUser>> cb);
}

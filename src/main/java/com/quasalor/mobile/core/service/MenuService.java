/*
 * Fetches the category menu as a list, blocking or through a Callback; the request takes no
 * parameters.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Category;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface MenuService {

    @GET("/api.php?method=menu.get")
    List<Category> getCategories();

    @GET("/api.php?method=menu.get")
    void getCategories(Callback<List<Category>> callback);
}

/*
 * Declares the autocomplete search request twice: a blocking form that returns the list, and a
 * void form that delivers it to a Callback.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.AutoComplete;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AutoCompleteService {

    @GET("/api.php?method=autocomplete.search")
    List<AutoComplete> getAutoComplete(@Query("q") String query);

    @GET("/api.php?method=autocomplete.search")
    void getAutoComplete(@Query("q") String query, Callback<List<AutoComplete>> cb);
}

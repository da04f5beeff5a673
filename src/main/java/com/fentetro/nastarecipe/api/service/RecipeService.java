/*
 * Retrofit interface that GETs api.php with type and id as query parameters and emits the reply as
 * a JsonObject.
 */
package com.fentetro.nastarecipe.api.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecipeService {

    @GET("api.php")
    Observable<JsonObject> getRecipe(@Query("type") String type,
                                     @Query("id") String id);
}

/*
 * Retrofit interface that POSTs an UpdateAdMobRequest as the body to the admob path and emits the
 * reply as a raw JsonElement.
 */
package com.fentetro.nastarecipe.api.service;

import com.google.gson.JsonElement;
import com.fentetro.nastarecipe.api.request.UpdateAdMobRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdApiServices {

    @POST("admob")
    Observable<JsonElement> updateAdMob( @Body UpdateAdMobRequest model);
}

/*
 * Builds Retrofit service proxies for two base URLs, a main API and an ad API on a separate port
 * with a v1 path. Both use the same OkHttp client setup, Gson for bodies and RxJava2 call
 * adapters. Each providesService or providesServiceAd call builds a new Retrofit and client;
 * nothing is cached between calls.
 */
package com.fentetro.nastarecipe.api;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private Context context;

    private ApiFactory(Context context) {
        this.context = context;
    }

    public static ApiFactory newInstance(Context context) {
        return new ApiFactory(context);
    }

    private Retrofit provideRestAdapter() {
        return new Retrofit.Builder().baseUrl("http://api.example/")
                .client(OkClientFactory.provideOkHttpClient(context, false))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    private Retrofit provideRestAdapterAd() {
        return new Retrofit.Builder().baseUrl("http://api.example:10010/v1/")
                .client(OkClientFactory.provideOkHttpClient(context, false))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Returns a proxy for the main API whose methods can return RxJava2 types.
     */
    public <S> S providesService(Class<S> service) {
        Retrofit retrofit = provideRestAdapter();
        return retrofit.create(service);
    }

    /**
     * Same as providesService, but against the ad API's base URL.
     */
    public <S> S providesServiceAd(Class<S> service) {
        Retrofit retrofit = provideRestAdapterAd();
        return retrofit.create(service);
    }
}

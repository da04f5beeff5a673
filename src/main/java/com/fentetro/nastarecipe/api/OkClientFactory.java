/*
 * Builds OkHttp clients with a 50 MB disk cache in the app's cache directory under "http",
 * five-minute connect and read timeouts, and an interceptor that adds a Basic Authorization header
 * to every outgoing request.
 */
package com.fentetro.nastarecipe.api;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class OkClientFactory {

    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

    private OkClientFactory() {
    }

    @NonNull
    static OkHttpClient provideOkHttpClient(Context context, boolean showLog) {
        File cacheDir = new File(context.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);

        OkHttpClient.Builder cacheClient = new OkHttpClient.Builder().cache(cache);
        cacheClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);

        cacheClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // addHeader appends rather than replaces, so an Authorization header already on
                // the request is kept alongside this one.
                Request.Builder ongoing = chain.request().newBuilder();
                ongoing.addHeader("Authorization", "Basic <AUTHORIZATION_TOKEN>");
                return chain.proceed(ongoing.build());
            }
        });

        return cacheClient.build();
    }

    static OkHttpClient provideOkHttpClient(Context context) {
        // Defaults showLog to false.
        return provideOkHttpClient(context, false);
    }
}

/*
 * Keeps the application object and builds Retrofit instances on a caller's OkHttp client.
 * createRetrofit derives a new client with an extra CSRF network interceptor, and adds a Gson with
 * a custom Okio type adapter and an RxJava2 call adapter, so the caller's client stays unchanged.
 */
package com.dalveren.app.application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.network.MallCsrfInterceptor;
import com.dalveren.app.network.OkioTypeAdapter;
import com.dalveren.arch.network.NetworkServiceImpl;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppComponent {
    public NetworkServiceImpl networkComponent;
    /**
     * Despite its name, this holds the application passed to the constructor, which the providers
     * pass on to their constructors and preference lookups.
     */
    public ShopeeApplication retrofitBuilder;

    public AppComponent(ShopeeApplication shopeeApplication) {
        this.retrofitBuilder = shopeeApplication;
    }

    @NonNull
    public final Retrofit createRetrofit(OkHttpClient okHttpClient, String str) {
        OkHttpClient.Builder builderNewBuilder = okHttpClient.newBuilder();
        // Index 0 puts this interceptor ahead of any network interceptors already on the client.
        builderNewBuilder.networkInterceptors().add(0, new MallCsrfInterceptor());
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(okio.e.class, new OkioTypeAdapter());
        Gson gson = gsonBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash.
        builder.baseUrl(str);
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        builder.client(builderNewBuilder.build());
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        return builder.build();
    }
}

package com.dalveren.sz.szwidget.roboto.download;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.g;
import retrofit2.d0;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Builds the Retrofit instance against the environment base URL, using the given OkHttp client.
 */
public final class DownloadApiClient {
    public d0 retrofit;

    /**
     * create an instance of DownloadApiClient
     */
    public DownloadApiClient(String baseUrl, OkHttpClient client) {
        d0.b_2 builder = new d0.b_2();
        builder.b(baseUrl);
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        g factory = new g();
        builder.e.add(factory);
        this.retrofit = builder.c();
    }

    public interface DownloadApiService {
        /**
         * get download content from website
         *
         * @param url url of object
         * @return observable
         */
        @GET
        io.reactivex.g get(@Url String url);
    }
}

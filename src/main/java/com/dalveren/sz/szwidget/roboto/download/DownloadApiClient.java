/*
 * Builds a Retrofit instance for one base URL with a caller-supplied OkHttp client and the RxJava
 * 2 call adapter, so services created from it, such as DownloadApiService, can return Observables
 * instead of Calls.
 */
package com.dalveren.sz.szwidget.roboto.download;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public final class DownloadApiClient {
    public Retrofit retrofit;

    /**
     * create an instance of DownloadApiClient
     */
    public DownloadApiClient(String baseUrl, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // A null client fails here with a NullPointerException before build() is reached.
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(factory);
        this.retrofit = builder.build();
    }

    public interface DownloadApiService {
        /**
         * get download content from website
         *
         * @param url url of object
         * @return observable
         */
        @GET
        io.reactivex.Observable<okhttp3.ResponseBody> get(@Url String url);
    }
}

/*
 * Builds the chat networking stack: the constructor copies the given OkHttp client with a connect
 * timeout, wraps it in a Retrofit ChatService that parses JSON with Gson, and gives that service
 * to one task per chat endpoint. Callers read the public fields afterwards; reportTask is created
 * only when ChatCore has log reporting enabled at construction time.
 */
package com.dalveren.livechat.chatcore.network;

import android.text.TextUtils;

import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.network.service.ChatService;
import com.dalveren.livechat.chatcore.network.task.ChatCheckTask;
import com.dalveren.livechat.chatcore.network.task.ChatEndTask;
import com.dalveren.livechat.chatcore.network.task.ChatMessageTask;
import com.dalveren.livechat.chatcore.network.task.LogReportingTask;
import com.dalveren.livechat.chatcore.util.LogReportingUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkClient {

  public OkHttpClient client;
  public ChatService service;

  public ChatMessageTask chatMessageTask;
  public ChatEndTask chatEndTask;
  public ChatCheckTask chatCheckTask;
  public LogReportingTask reportTask;

  public static final class NetworkClientBuilder {

    public OkHttpClient client;
    public String baseUrl;
    /**
     * Negative selects the 15 second default; zero or positive values go to connectTimeout as
     * given.
     */
    public long timeoutSeconds;
  }

  /** The chat presenter's form of the builder: its OkHttp client and base URL (default timeout). */
  public static final class Builder {

    public OkHttpClient httpClient;
    public String baseUrl;
  }

  public NetworkClient(Builder builder) {
    this(toNetworkClientBuilder(builder));
  }

  private static NetworkClientBuilder toNetworkClientBuilder(Builder builder) {
    NetworkClientBuilder clientBuilder = new NetworkClientBuilder();
    clientBuilder.client = builder.httpClient;
    clientBuilder.baseUrl = builder.baseUrl;
    // So a client made from Builder always gets the 15 second default.
    clientBuilder.timeoutSeconds = -1;
    return clientBuilder;
  }

  public NetworkClient(NetworkClientBuilder builder) {

    // A null client or a null or empty base URL returns early and leaves every field null.
    if (builder.client == null || TextUtils.isEmpty(builder.baseUrl)) {
      return;
    }

    if (builder.timeoutSeconds < 0) {
      builder.timeoutSeconds = 15;
    }

    // newBuilder keeps the given client's interceptors and pools; only the connect timeout
    // changes.
    client = builder.client.newBuilder().connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
        .build();

    service = new Retrofit.Builder()
        .client(client)
        .baseUrl(builder.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ChatService.class);

    chatMessageTask = new ChatMessageTask(service);
    chatEndTask = new ChatEndTask(service);
    chatCheckTask = new ChatCheckTask(service);

    if (ChatCore.getInstance().reportLogEnabled) {
      // Makes sure the log reporting utility is loaded before the report task is created
      LogReportingUtils logReportingUtils = LogReportingUtils.INSTANCE;
      reportTask = new LogReportingTask(service);
    }
  }

}

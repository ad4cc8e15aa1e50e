/*
 * Adapts NetworkExecutor to the session endpoint: a caller builds a Request holding the headers,
 * then execute passes it to createCall on a background thread, which refreshes the access token
 * header and returns the Retrofit call.
 */
package com.dalveren.livechat.chatcore.network.task;

import android.text.TextUtils;

import com.dalveren.livechat.chatcore.network.executor.NetworkExecutor;
import com.dalveren.livechat.chatcore.network.executor.ResultCallback;
import com.dalveren.livechat.chatcore.network.service.ChatService;
import com.dalveren.sdk.util.SdkUtil;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Fetches the user session using the headers collected in Request.
 */
public final class ChatCheckTask extends NetworkExecutor {

  public final ChatService service;

  public ChatCheckTask(ChatService service) {
    this.service = service;
  }

  @Override
  public final Call createCall(Object argument,
      ResultCallback callback) {
    Request params = (Request) argument;
    ChatService service = this.service;
    // Without a service no request is built and null is returned.
    if (service == null) {
      return null;
    }
    String sessionId = SdkUtil.chatAccessToken;

    // The token is read again at call time so a token set after the Request was built still
    // reaches the server; an empty token leaves any value stored at construction in place.
    if (!TextUtils.isEmpty(sessionId)) {
      params.headers.put("chat-access-token", sessionId);
    }
    return service.fetchUserSession(params.headers);
  }

  public static final class Request {

    public HashMap headers = new HashMap<String, String>();

    /**
     * Each null or empty argument leaves its header out, and the access token comes from
     * SdkUtil.chatAccessToken at construction.
     */
    public Request(String sessionKey, String tokenSuffix) {
      if (!TextUtils.isEmpty(sessionKey)) {
        headers.put("Session-Key", sessionKey);
      }

      String accessToken = SdkUtil.chatAccessToken;
      if (!TextUtils.isEmpty(accessToken)) {
        headers.put("chat-access-token", accessToken);
      }

      if (!TextUtils.isEmpty(tokenSuffix)) {
        headers.put("token-suffix", tokenSuffix);
      }
    }
  }
}

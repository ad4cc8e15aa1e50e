/*
 * Fetches chat messages for a session: Request holds the Session-Key and access token headers, and
 * createCall, run by NetworkExecutor on a background thread, refreshes the token header and
 * returns the Retrofit call to the message endpoint.
 */
package com.dalveren.livechat.chatcore.network.task;

import android.text.TextUtils;

import com.dalveren.livechat.chatcore.network.executor.NetworkExecutor;
import com.dalveren.livechat.chatcore.network.executor.ResultCallback;
import com.dalveren.livechat.chatcore.network.service.ChatService;
import com.dalveren.sdk.util.SdkUtil;

import java.util.HashMap;

import retrofit2.Call;

public final class ChatMessageTask extends NetworkExecutor {

  public final ChatService service;

  public ChatMessageTask(ChatService service) {
    this.service = service;
  }

  @Override
  public final Call createCall(Object argument,
      ResultCallback callback) {
    Request params = (Request) argument;
    ChatService service = this.service;
    // With no service the call is null and nothing is sent.
    if (service == null) {
      return null;
    }
    String sessionId = SdkUtil.chatAccessToken;

    // Reading the token here as well as in Request means a Request built before the token was set
    // still sends the current token on a later call.
    if (!TextUtils.isEmpty(sessionId)) {
      params.headers.put("chat-access-token", sessionId);
    }
    return service.fetchChatMessages(params.headers);
  }

  public static final class Request {

    public HashMap headers = new HashMap<String, String>();

    public Request(String sessionKey) {
      if (!TextUtils.isEmpty(sessionKey)) {
        headers.put("Session-Key", sessionKey);
      }
      String accessToken = SdkUtil.chatAccessToken;
      if (!TextUtils.isEmpty(accessToken)) {
        headers.put("chat-access-token", accessToken);
      }

      String tokenSuffix = null;
      if (!TextUtils.isEmpty(tokenSuffix)) {
        headers.put("token-suffix", tokenSuffix);
      }
    }
  }
}

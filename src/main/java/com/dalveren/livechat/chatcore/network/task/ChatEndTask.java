/*
 * Ends the chat session through ChatService.endChat: ChatEndParams gathers the Session-Key, access
 * token and token-suffix headers plus a fixed JSON body, and createCall refreshes the access token
 * before building the Retrofit call. The body is built once per ChatEndParams and passed again on
 * every call made with it.
 */
package com.dalveren.livechat.chatcore.network.task;

import android.text.TextUtils;

import com.dalveren.livechat.chatcore.network.executor.NetworkExecutor;
import com.dalveren.livechat.chatcore.network.executor.ResultCallback;
import com.dalveren.livechat.chatcore.network.service.ChatService;
import com.dalveren.sdk.util.SdkUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public final class ChatEndTask extends NetworkExecutor {

  public final ChatService service;

  public ChatEndTask(ChatService service) {
    this.service = service;
  }

  @Override
  public final Call createCall(Object argument,
      ResultCallback callback) {
    ChatEndParams params = (ChatEndParams) argument;
    ChatService service = this.service;
    // A null service yields a null call instead of a request.
    if (service == null) {
      return null;
    }
    String sessionId = SdkUtil.chatAccessToken;

    // Overwrites the header from construction when a token is present now; an empty token keeps
    // the old one.
    if (!TextUtils.isEmpty(sessionId)) {
      params.headers.put("chat-access-token", sessionId);
    }
    return service.endChat(params.headers, params.body);
  }

  public static final class ChatEndParams {

    public HashMap headers = new HashMap<String, String>();
    public RequestBody body;

    public ChatEndParams(String sessionKey, String tokenSuffix) {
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

      // The body reads {"reason":"client"}, sent with a UTF-8 JSON media type.
      JSONObject jsonObject = new JSONObject();

      try {
        jsonObject.put("reason", "client");
      } catch (JSONException e) {
      }

      body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
          jsonObject.toString());
    }
  }
}

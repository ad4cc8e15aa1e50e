/*
 * Declares the chat endpoints for Retrofit, resolved against NetworkClient's base URL, with each
 * JSON reply parsed into a NetworkData wrapper around the endpoint's payload type. The header maps
 * come from the task Request objects, and the log-report endpoint takes only a body.
 */
package com.dalveren.livechat.chatcore.network.service;

import com.dalveren.livechat.chatcore.entity.ChatCheckEntity;
import com.dalveren.livechat.chatcore.entity.NullEntity;
import com.dalveren.livechat.chatcore.entity.ResponseMessage;
import com.dalveren.livechat.chatcore.network.executor.NetworkData;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ChatService {

  @GET("chat/v1/user_session_for_native")
  Call<NetworkData<ChatCheckEntity>> fetchUserSession(@HeaderMap Map<String, String> headers);

  @GET("chat/v1/chat_message?from=native")
  Call<NetworkData<ResponseMessage>> fetchChatMessages(@HeaderMap Map<String, String> headers);

  @POST("chat/v1/chat_end")
  Call<NetworkData<NullEntity>> endChat(@HeaderMap Map<String, String> headers,
      @Body RequestBody body);

  @POST("report/v1/log")
  Call<NetworkData<NullEntity>> reportLog(@Body RequestBody body);
}

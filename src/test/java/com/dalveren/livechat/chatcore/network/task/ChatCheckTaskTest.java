package com.dalveren.livechat.chatcore.network.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.livechat.chatcore.network.service.ChatService;
import com.dalveren.sdk.util.SdkUtil;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ChatCheckTaskTest {

  private final ChatService service = new Retrofit.Builder()
      .baseUrl("http://127.0.0.1/")
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(ChatService.class);

  @After
  public void clearSession() {
    SdkUtil.chatAccessToken = null;
  }

  @Test
  public void sessionCheckSendsKeySuffixAndTheNewestAccessToken() {
    SdkUtil.chatAccessToken = "old-token";
    ChatCheckTask.Request params = new ChatCheckTask.Request("key-1", "");
    SdkUtil.chatAccessToken = "new-token";

    Request request = new ChatCheckTask(service).createCall(params, null).request();

    assertEquals("/chat/v1/user_session_for_native", request.url().encodedPath());
    assertEquals("key-1", request.header("Session-Key"));
    assertEquals("new-token", request.header("chat-access-token"));
    assertNull(request.header("token-suffix"));
  }

  @Test
  public void noServiceGivesNoCall() {
    assertNull(new ChatCheckTask(null).createCall(new ChatCheckTask.Request("k", "s"), null));
  }
}

package com.dalveren.livechat.chatcore.network.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallTest {

  /** A chat call that answers with a fixed response, or throws when given none. */
  static final class FixedCall implements Call<NetworkData<String>> {
    final Response<NetworkData<String>> response;

    FixedCall(Response<NetworkData<String>> response) {
      this.response = response;
    }

    @Override public Response<NetworkData<String>> execute() throws IOException {
      if (response == null) throw new IOException("reset");
      return response;
    }
    @Override public void enqueue(Callback<NetworkData<String>> callback) { }
    @Override public boolean isExecuted() { return false; }
    @Override public void cancel() { }
    @Override public boolean isCanceled() { return false; }
    @Override public Call<NetworkData<String>> clone() { return this; }
    @Override public Request request() { return new Request.Builder().url("http://127.0.0.1/chat").build(); }
    @Override public Timeout timeout() { return Timeout.NONE; }
  }

  private static NetworkData run(Response<NetworkData<String>> response) throws IOException {
    NetworkExecutor<Object, String> executor = new NetworkExecutor<Object, String>() {
      @Override
      public Call<NetworkData<String>> createCall(Object argument, ResultCallback<String> callback) {
        return new FixedCall(response);
      }
    };
    return (NetworkData) new NetworkCall(executor, null, null).call();
  }

  @Test
  public void serverCodeZeroKeepsDataAndOtherCodesPassThrough() throws IOException {
    NetworkData<String> ok = new NetworkData<>("session", "fine");
    NetworkData result = run(Response.success(ok));
    assertEquals(0, result.getCode());
    assertEquals("session", result.getData());

    NetworkData refused = run(Response.success(new NetworkData<String>(4001, "expired")));
    assertEquals(4001, refused.getCode());
    assertEquals("expired", refused.getMsg());
    assertNull(refused.getData());
  }

  @Test
  public void httpErrorAndIoErrorBecomeErrorCodes() throws IOException {
    NetworkData httpError = run(Response.error(502,
        ResponseBody.create("bad", MediaType.parse("text/plain"))));
    assertEquals(502, httpError.getCode());
    assertEquals("Network error!", httpError.getMsg());

    NetworkData ioError = run(null);
    assertEquals(-99, ioError.getCode());
    assertEquals("reset", ioError.getMsg());
  }
}

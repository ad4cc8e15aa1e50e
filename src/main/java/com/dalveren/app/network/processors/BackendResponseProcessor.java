/*
 * Handles command 211 replies. It decodes bytes as a ResponseBackend through the shared wire
 * serializer and marks the request id as received. It then posts a success or error event on the
 * backend event bus taken from the app component. parseResponse does the same decode and pairs the
 * result with its request id. processText treats any text reply as an error with code -100.
 */
package com.dalveren.app.network.processors;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseBackend;

import java.io.IOException;
import java.util.Objects;

public final class BackendResponseProcessor extends BaseProcessor implements ResponseParser<ResponseBackend> {

  /**
   * Wraps the bus that carries backend result events; processors fetch it from the app component
   * on each call.
   */
  public static final class BusHolder {

    public NetworkEventBus bus;

    public BusHolder(NetworkEventBus bus) {
      this.bus = bus;
    }
  }

  @NonNull
  @Override
  public final Pair<String, ResponseBackend> parseResponse(byte[] data) throws IOException {
    // Decodes the whole array, unlike processPayload, which is bounded by length.
    ResponseBackend parseFrom = NetworkSerializers.wire.parseFrom(data, 0, data.length, ResponseBackend.class);
    return new Pair<>(parseFrom.requestid, parseFrom);
  }

  @Override
  public final void processText(String text) {
    BusHolder busHolder = ShopeeApplication.getInstance().appComponent.getBackendBusHolder();
    EventReceiver event = new EventReceiver(Integer.valueOf(-100));
    busHolder.bus.postEvent("CMD_CALL_BACKEND_ERROR", event);
  }

  @Override
  public final int getCommand() {
    return 211;
  }

  @Override
  public final void processPayload(byte[] data, int length) throws IOException {
    boolean succeeded;
    // Only the first length bytes are decoded, since the buffer may be longer than the payload.
    ResponseBackend responseBackend = (ResponseBackend) NetworkSerializers.wire.parseFrom(data, 0, length, ResponseBackend.class);
    // The request is acknowledged before any event is posted, so it is marked received whatever
    // the outcome.
    acknowledge(responseBackend.requestid);
    BusHolder busHolder = ShopeeApplication.getInstance().appComponent.getBackendBusHolder();
    Objects.requireNonNull(busHolder);
    // An errcode of zero means success; any other value is sent as the error event's payload.
    if (responseBackend.errcode.intValue() == 0) {
      succeeded = true;
    } else {
      succeeded = false;
    }
    if (!succeeded) {
      busHolder.bus.postEvent("CMD_CALL_BACKEND_ERROR", new EventReceiver(responseBackend.errcode));
    }
    if (succeeded) {
      // Subscribers must listen for this exact event name string.
      busHolder.bus.postEvent("CMD_CALL_BACKEND_SUCCUSS", new EventReceiver());
    }
  }
}

/*
 * Immutable holder tying together a request id, a decoded Wire message and a raw packet. The
 * serialized bytes and both text forms come only from the packet, and the debug string is
 * identical to the log string.
 */
package com.dalveren.app.network.tcp.legacy;

import com.google.android.gms.common.util.Base64Utils;
import com.dalveren.app.network.tcp.TcpMessage;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

public final class LegacyTcpMessage implements TcpMessage {
   public final String requestId;
   public final Message message;
   public final com.renvemex.network.tcp.TcpMessage packet;

   public LegacyTcpMessage(String requestId, Message message, com.renvemex.network.tcp.TcpMessage packet) {
      this.requestId = requestId;
      this.message = message;
      this.packet = packet;
   }

   @Override
   @NotNull
   public final String getLogString() {
      // The whole payload is Base64-encoded, so the log string grows with the packet size.
      return packet.command + ", " + Base64Utils.encode(packet.data);
   }

   @Override
   @NotNull
   public final String getDebugString() {
      return getLogString();
   }

   @Override
   public final Message getMessage() {
      return message;
   }

   @Override
   @NotNull
   public final com.renvemex.network.tcp.TcpMessage getPacket() {
      return packet;
   }

   @Override
   public final String getRequestId() {
      return requestId;
   }

   @Override
   public final byte[] toByteArray() {
      // The wire bytes come from the packet, not from the message field, so the two must already
      // agree.
      return packet.serialize();
   }
}

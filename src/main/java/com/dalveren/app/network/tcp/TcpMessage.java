/*
 * TCP payload contract that pairs a decoded Wire message with its raw packet and offers text forms
 * for logging.
 */
package com.dalveren.app.network.tcp;

import com.ixtefen.tcpcore.TcpData;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

public interface TcpMessage extends TcpData {
   @NotNull
   String getDebugString();

   Message getMessage();

   @NotNull
   com.renvemex.network.tcp.TcpMessage getPacket();

   @NotNull
   String getLogString();
}

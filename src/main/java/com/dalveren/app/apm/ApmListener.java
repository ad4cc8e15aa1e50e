/*
 * Declares the hooks an APM component offers for TCP traffic: attaching push, connection-state and
 * request interceptor chains, notifications for sent packets and for connection, and a counted
 * event tracker.
 */
package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor;
import com.dalveren.shopeenetwork.common.tcp.TcpPacket;
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor;

import org.jetbrains.annotations.NotNull;

public interface ApmListener {

    void addPushListener(TcpPushInterceptor.PushChain pushMsgCallback);

    void addStateListener(TcpClientInterceptor.ResponseChain tcpConnectionStateCallback);

    void addTcpListener(TcpClientInterceptor.RequestChain tcpMsgCallback);

    void onPacketSent(@NotNull TcpPacket packet);

    void onConnected();

    void trackEvent(@NotNull String eventName,@NotNull String eventKey,int count);
}

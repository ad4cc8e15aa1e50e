package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.TcpConnection;
import com.dalveren.shopeenetwork.common.tcp.TcpPacket;
import com.dalveren.shopeenetwork.common.tcp.TcpPushManager;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for TCP push, connection state and message traffic, plus event tracking by name, key
 * and count.
 */
public interface ApmListener {

    void addPushListener(TcpPushManager.PushCallback pushMsgCallback);

    void addStateListener(TcpConnection.StateCallback tcpConnectionStateCallback);

    void addTcpListener(TcpConnection.MessageCallback tcpMsgCallback);

    void onPacketSent(@NotNull TcpPacket packet);

    void onConnected();

    void trackEvent(@NotNull String eventName,@NotNull String eventKey,int count);
}

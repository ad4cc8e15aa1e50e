package com.ixbevo.tcp.interfaces;

import com.ixbevo.tcp.exception.TcpException;
import com.ixbevo.tcp.model.PushMessage;
import com.ixbevo.tcp.model.TcpErrorResponse;
import com.ixbevo.tcp.model.TcpRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Each callback receives a non-null argument. Errors, failed connects and timeouts go to three
 * separate callbacks, all taking a TcpException.
 */
public interface ConnectionListener {

    /**
     * 已连接
     */
    void onConnected();

    /**
     * 与服务器断开连接
     */
    void onDisconnected();

    /**
     * 收到服务器 {@link TcpErrorResponse}
     */
    void onPacket(@NotNull TcpErrorResponse response);

    /**
     * 收到服务器 {@link PushMessage}
     */
    void onResponse(@NotNull PushMessage response);

    /**
     * 收到服务器 {@link TcpRequest}
     */
    void onEvent(@NotNull TcpRequest request);

    /**
     * 发生错误时
     *
     * @param exception 错误的异常
     */
    void onError(@NotNull TcpException exception);

    /**
     * 连接失败时
     *
     * @param exception 失败的异常
     */
    void onFailure(@NotNull TcpException exception);

    /**
     * 超时时
     *
     * @param exception 超时的异常
     */
    void onTimeout(@NotNull TcpException exception);
}

/*
 * Translates a network-layer TcpErrorType into the reason string and numeric code of the
 * TcpErrorCode constant with the same name.
 */
package com.dalveren.app.apm.network.tcp;

import com.dalveren.luban.api.network.tcp.TcpErrorCode;
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType;

import org.jetbrains.annotations.NotNull;

public final class TcpErrorMapper {

    @NotNull
    public static final String getErrorReason(@NotNull TcpErrorType status) {
        switch (status) {
            case NONE:
                return TcpErrorCode.NONE.getReason();
            case TIMEOUT:
                return TcpErrorCode.TIMEOUT.getReason();
            case UNKNOWN_HOST:
                return TcpErrorCode.UNKNOWN_HOST.getReason();
            case SOCKET_ERROR:
                return TcpErrorCode.SOCKET_ERROR.getReason();
            case CONNECTION_DROPPED:
                return TcpErrorCode.CONNECTION_DROPPED.getReason();
            case SENDING_FAILED:
                return TcpErrorCode.SENDING_FAILED.getReason();
            default:
                return TcpErrorCode.UNKNOWN.getReason();
        }
    }

    /**
     * Uses the same case list as getErrorReason, so a new TcpErrorType needs a case in both
     * methods; if it is left out of one, its code and reason come from different constants.
     */
    public static final int getErrorCode(@NotNull TcpErrorType status) {
        switch (status) {
            case NONE:
                return TcpErrorCode.NONE.getCode();
            case TIMEOUT:
                return TcpErrorCode.TIMEOUT.getCode();
            case UNKNOWN_HOST:
                return TcpErrorCode.UNKNOWN_HOST.getCode();
            case SOCKET_ERROR:
                return TcpErrorCode.SOCKET_ERROR.getCode();
            case CONNECTION_DROPPED:
                return TcpErrorCode.CONNECTION_DROPPED.getCode();
            case SENDING_FAILED:
                return TcpErrorCode.SENDING_FAILED.getCode();
            default:
                return TcpErrorCode.UNKNOWN.getCode();
        }
    }
}

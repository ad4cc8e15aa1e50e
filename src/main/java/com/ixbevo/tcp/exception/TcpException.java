/*
 * Carries a numeric error code together with either a cause or a message. The cause constructor
 * leaves errorMessage null.
 */
package com.ixbevo.tcp.exception;

import android.text.TextUtils;

public final class TcpException extends Exception {

    public int errorCode;
    public String errorMessage;

    public TcpException(final int code, Throwable cause) {
        super(cause);
        this.errorCode = code;
    }

    public TcpException(int code, final String msg) {
        this.errorCode = code;
        // For a null or empty msg, errorMessage falls back to getMessage(), which is null because
        // no detail message was passed to super.
        this.errorMessage = TextUtils.isEmpty(msg) ? this.getMessage() : msg;
    }

}

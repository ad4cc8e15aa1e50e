package com.ixtefen.tcpcore.exception;

/**
 * A failure of the TCP layer, thrown by the packet code with the error that caused it: a socket or
 * TLS error while reading or writing, or a packet that could not be parsed.
 */
public class TcpCoreException extends Exception {
    public TcpCoreException(Throwable cause) {
        super(cause);
    }
}

package com.renvemex.network.exception;

/**
 * A failure of the file-upload TCP connection: connect, send or read.
 */
public class NetworkException extends Exception {

  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }
}

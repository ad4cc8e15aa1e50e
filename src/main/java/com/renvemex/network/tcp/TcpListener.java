package com.renvemex.network.tcp;

/**
 * Events of one file-upload TCP connection. error 0 means success.
 */
public interface TcpListener {

  void onStart(int error);

  void onMessage(TcpMessage message);

  void onSend(TcpMessage sent);

  void onClose(int error);

  void onProgress(int written, int progress);
}

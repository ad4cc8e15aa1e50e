package com.renvemex.network.tcp;

import com.renvemex.network.exception.NetworkException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One plain TCP connection to the file server; packets go out in TcpMessage's form.
 */
public final class TcpConnection {

  public final String host;
  public final int port;
  private Socket socket;
  private InputStream input;
  private OutputStream output;

  public TcpConnection(String host, int port) {
    this.host = host;
    this.port = port;
  }

  public synchronized void connect() throws NetworkException {
    if (isConnected()) {
      return;
    }
    try {
      Socket s = new Socket();
      s.setKeepAlive(true);
      s.connect(new InetSocketAddress(host, port), 10000);
      socket = s;
      input = s.getInputStream();
      output = s.getOutputStream();
    } catch (IOException e) {
      disconnect();
      throw new NetworkException("connect to " + host + ":" + port + " failed", e);
    }
  }

  public synchronized boolean isConnected() {
    return socket != null && socket.isConnected() && !socket.isClosed();
  }

  public synchronized InputStream getInputStream() {
    return input;
  }

  public synchronized void send(TcpMessage message) throws NetworkException {
    if (output == null) {
      throw new NetworkException("not connected", null);
    }
    try {
      output.write(message.serialize());
      output.flush();
    } catch (IOException e) {
      throw new NetworkException("send failed", e);
    }
  }

  public synchronized void disconnect() {
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException ignored) {
      // the socket is dropped either way
    }
    socket = null;
    input = null;
    output = null;
  }
}

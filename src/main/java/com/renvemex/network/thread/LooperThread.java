package com.renvemex.network.thread;

import android.os.HandlerThread;

import com.renvemex.network.tcp.TcpConnection;
import com.renvemex.network.tcp.TcpListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread that owns one file-upload connection: its ThreadHandler connects, sends and closes;
 * mExecutor runs the receive loop.
 */
public final class LooperThread extends HandlerThread {

  public final TcpConnection mConnection;
  public final TcpListener mListener;
  public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
  public ThreadHandler mHandler;

  public LooperThread(TcpConnection connection, TcpListener listener) {
    super("file-tcp-" + connection.host);
    this.mConnection = connection;
    this.mListener = listener;
  }
}

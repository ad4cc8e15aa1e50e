package com.renvemex.network.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvemex.network.exception.NetworkException;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.tcp.TcpReader;
import com.renvemex.network.tcp.TcpSession;
import com.renvemex.network.tcp.TcpTaskRunnable;

/**
 * Runs a connection's work on its looper thread. 2: connect if needed (starting the receive loop)
 * and report onStart (0, or 1 when the connect failed); 3: send the TcpMessage in obj; 4: close.
 * A send failure or a close drops the connection, and the receive loop then reports onClose(0).
 */
public final class ThreadHandler extends Handler implements TcpSession {

  public final LooperThread thread;

  public ThreadHandler(Looper looper, LooperThread thread) {
    super(looper);
    this.thread = thread;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 2:
        if (thread.mConnection.isConnected()) {
          thread.mListener.onStart(0);
          return;
        }
        try {
          thread.mConnection.connect();
        } catch (NetworkException e) {
          thread.mListener.onStart(1);
          return;
        }
        thread.mExecutor.execute(new TcpTaskRunnable(thread.mConnection,
            new TcpReader(thread.mConnection.getInputStream()), thread.mListener));
        thread.mListener.onStart(0);
        return;
      case 3:
        try {
          thread.mConnection.send((TcpMessage) msg.obj);
        } catch (NetworkException e) {
          thread.mConnection.disconnect();
        }
        return;
      case 4:
        if (thread.mConnection.isConnected()) {
          thread.mConnection.disconnect();
        } else {
          thread.mListener.onClose(0);
        }
        return;
      default:
        super.handleMessage(msg);
    }
  }
}

/*
 * Wraps one TcpConnection with a looper thread and relays every TcpListener event from that thread
 * to whichever listener was last passed to connect. connect starts the thread when it is absent or
 * dead and returns the thread's handler as the session. close clears mActive, then either stops
 * the thread at once when not connected or posts a message to the looper; once mActive is false,
 * the next onClose tears the thread down and drops the connection. Each relay drops the event
 * while no listener is set.
 */
package com.renvemex.network.file.client;

import android.os.Looper;

import com.renvemex.network.tcp.TcpConnection;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.tcp.TcpSession;
import com.renvemex.network.thread.LooperThread;
import com.renvemex.network.thread.ThreadHandler;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;

/**
 * Client of the connection pool, forwarding tcp events of the associated file request
 * to the current listener.
 */
public final class FileTcpClient implements TcpListener {

  /**
   * Owned by this client; set to null only by the teardown in onClose, which runs once the client
   * is inactive.
   */
  public TcpConnection mConnection;
  /**
   * The single relay target; each connect call replaces it, so events reach only the most recent
   * caller.
   */
  public TcpListener mListener;

  public LooperThread mLooperThread;
  /**
   * True from construction until the first close; close returns early once it is false, so
   * repeated calls do nothing.
   */
  public boolean mActive;

  public FileTcpClient(String host, int port) {
    mConnection = new TcpConnection(host, port);
    mActive = true;
  }

  /**
   * TcpListener implementation
   */
  @Override
  public void onStart(int error) {
    if (mListener != null) {
      mListener.onStart(error);
    }
  }

  @Override
  public void onMessage(TcpMessage message) {
    if (mListener != null) {
      mListener.onMessage(message);
    }
  }

  @Override
  public void onSend(TcpMessage sent) {
    if (mListener != null) {
      mListener.onSend(sent);
    }
  }

  @Override
  public void onClose(int error) {
    if (mListener != null) {
      mListener.onClose(error);
    }

    // terminate thread, client was already closed
    if (!mActive) {
      // shutdownNow interrupts the executor's running tasks and drops queued ones before quit
      // stops the looper.
      mLooperThread.interrupt();
      mLooperThread.mExecutor.shutdownNow();
      mLooperThread.quit();
      mConnection = null;
    }
  }

  @Override
  public void onProgress(int written, int progress) {
    if (mListener != null) {
      mListener.onProgress(written, progress);
    }
  }

  public synchronized TcpSession connect(TcpListener listener) {
    // A thread that has finished cannot be started again, so a fresh LooperThread is built; this
    // branch also covers the first call.
    if (mLooperThread == null || !mLooperThread.isAlive()) {
      mLooperThread = new LooperThread(mConnection, this);
      try {
        if (AndroidxFixer.isEnabled()) {
          AndroidxFixer.fix(mLooperThread);
        }
      } catch (Throwable e) {
        // A failure in the fixer is only reported, and the thread still starts below.
        LuBanMgr.getNonFatalTracker().reportException(e);
      }
      mLooperThread.start();
    }
    mListener = listener;
    LooperThread looperThread = mLooperThread;
    Looper looper = looperThread.getLooper();
    // The handler is created lazily from the looper; when getLooper yields null and no handler
    // exists yet, connect returns null.
    if (looperThread.mHandler == null && looper != null) {
      looperThread.mHandler = new ThreadHandler(looper, looperThread);
    }
    return looperThread.mHandler;
  }

  public void close() {
    if (!mActive) {
      return;
    }
    // Cleared first so that any onClose arriving after this point runs the thread teardown.
    mActive = false;

    if (mLooperThread == null) {
      return;
    }

    // if not connected, clean the thread now
    if (!mConnection.isConnected()) {
      // The thread is stopped directly on this path; unlike the teardown in onClose, mConnection
      // is kept.
      mLooperThread.interrupt();
      mLooperThread.mExecutor.shutdownNow();
      mLooperThread.quit();
    } else {
      // let the looper thread close the connection
      LooperThread looperThread = mLooperThread;
      if (looperThread != null) {
        Looper looper = looperThread.getLooper();
        if (looperThread.mHandler == null && looper != null) {
          looperThread.mHandler = new ThreadHandler(looper, looperThread);
        }
        looperThread.mHandler.obtainMessage(4).sendToTarget();
      }
    }
  }
}

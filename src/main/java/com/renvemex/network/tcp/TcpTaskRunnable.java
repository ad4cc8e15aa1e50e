package com.renvemex.network.tcp;

import android.os.Looper;

import com.renvemex.network.exception.NetworkException;
import com.dalveren.monitor.trace.TraceLogger;

/**
 * Kind 0 runs the TCP receive loop (the asset pack state update once merged here as kind 1 is Play
 * Core's own, whose classes are not reachable from this package).
 */
public final class TcpTaskRunnable implements Runnable {

    public final int kind;
    public final Object listener;
    public final Object source;
    public final Object holder;

    public TcpTaskRunnable( TcpConnection connection,  TcpReader mReceiverQueue, TcpListener listener) {
        this.kind = 0;
        this.holder = connection;
        this.source = mReceiverQueue;
        this.listener = listener;
    }

    /**
     * Interruption is checked only between reads, so a blocked read must end by exception. Each
     * message read is passed to listener.onSend. A NetworkException, or a runtime exception from
     * the reader or the listener, disconnects if still connected, reports onClose(0) and ends the
     * loop.
     */
    public final void receiveLoop() {
        while (!Thread.interrupted()) {
            try {
                TcpMessage message = ((TcpReader) source).readMessage();
                ((TcpListener) listener).onSend(message);
            } catch (NetworkException | RuntimeException e) {
                // stop receiver thread
                if (((TcpConnection) holder).isConnected()) {
                    ((TcpConnection) holder).disconnect();
                }
                ((TcpListener) listener).onClose(0);
                break;
            }
        }
    }

    @Override
    public final void run() {
        boolean onMainThread = false;
        switch (this.kind) {
            case 0:
                // Tracing happens only on the main looper, and every start is paired with an end
                // below.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    onMainThread = true;
                }

                if (onMainThread) {
                    TraceLogger.start("run", "com/renvemex/network/tcp/ReceiverThread", "runnable");
                }

                // An exception thrown while closing ends the loop without a second onClose.
                try {
                    receiveLoop();
                } catch (Exception e) {
                    // receiver stops on unexpected errors
                }

                if (onMainThread) {
                    TraceLogger.end("run", "com/renvemex/network/tcp/ReceiverThread", "runnable");
                }
                return;
            default:
                return;
        }
    }
}

package com.renvemex.network.tcp;

import android.os.Bundle;
import android.os.Looper;

import com.renvemex.network.exception.NetworkException;
import com.ixtefen.oktcp.internal.PackStateUpdateCall;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.g1;
import com.google.android.play.core.assetpacks.t;
import com.google.android.play.core.assetpacks.w;
import com.google.android.play.core.assetpacks.z2;
import com.dalveren.monitor.trace.TraceLogger;

/**
 * Kind 0 runs the TCP receive loop; kind 1 applies an asset pack state update for service w.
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

    public TcpTaskRunnable(  w service, Bundle bundle, AssetPackState assetPackState) {
        this.kind = 1;
        this.listener = service;
        this.source = bundle;
        this.holder = assetPackState;
    }

    /**
     * Interruption is checked only between reads, so a blocked read must end by exception. Each
     * message read is passed to listener.onSend. A NetworkException disconnects if still
     * connected, reports onClose(0) and ends the loop.
     */
    public final void receiveLoop() {
        while (!Thread.interrupted()) {
            try {
                TcpMessage message = ((TcpReader) source).readMessage();
                ((TcpListener) listener).onSend(message);
            } catch (NetworkException e) {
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

                // Other exceptions end the loop silently, without disconnecting or calling
                // onClose.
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
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    onMainThread = true;
                }

                if (onMainThread) {
                    TraceLogger.start("run", "com/google/android/play/core/assetpacks/az", "runnable");
                }

                w service = (w) this.listener;
                Bundle bundle = (Bundle) this.source;
                AssetPackState assetPackState = (AssetPackState) this.holder;
                g1 stateStore = service.g;
                // t is posted to service.l and f() called only when the state store call returns
                // true.
                if ((Boolean) stateStore.c(new PackStateUpdateCall(stateStore, bundle))) {
                    service.l.post(new t(service, assetPackState));
                    ((z2) service.m.a()).f();
                }

                if (onMainThread) {
                    TraceLogger.end("run", "com/google/android/play/core/assetpacks/az", "runnable");
                }
                return;
        }
    }
}

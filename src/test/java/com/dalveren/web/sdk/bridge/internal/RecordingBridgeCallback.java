package com.dalveren.web.sdk.bridge.internal;

import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Test double for the web page side: keeps each message instead of running JavaScript. */
public final class RecordingBridgeCallback extends BridgeCallback {
    public final List<BridgeMessage> messages = new CopyOnWriteArrayList<>();

    @Override
    public void send(WebView webView, BridgeMessage message) {
        messages.add(message);
    }

    /** Waits up to two seconds for the n-th message (1-based) and returns it as JSON. */
    public String awaitJson(int n) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(2);
        while (messages.size() < n && System.nanoTime() < end) {
            Thread.sleep(5);
        }
        if (messages.size() < n) {
            throw new AssertionError("no message " + n + ", got " + messages.size());
        }
        return new Gson().toJson(messages.get(n - 1));
    }
}

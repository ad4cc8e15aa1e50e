package com.dalveren.addon.shake.bridge.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.addon.shake.ShakeDetector;
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Web bridge handler registered as "startShakeDetection": starts the page's shake detector with
 * the requested sensitivity and answers whether it runs; each shake then reaches the page as the
 * event "SHAKE_EVENT" (see ShakeEventListener).
 */
public final class ShakeBridgeModule extends BridgeHandler<StartShakeDetectionRequest, BrizziRequestCallback> {
    public final ShakeDetector.ShakeDetectorFactory factory;
    private ShakeDetector detector;
    private final Emitter emitter = new Emitter();

    public ShakeBridgeModule(Context context, ShakeDetector.ShakeDetectorFactory factory) {
        super(context, StartShakeDetectionRequest.class, BrizziRequestCallback.class);
        this.factory = factory;
    }

    @NotNull
    @Override
    public String getModuleName() {
        return "startShakeDetection";
    }

    @Override
    public void onBridgeCalled(StartShakeDetectionRequest request) {
        Context context = getContext();
        if (context == null) {
            sendResponse(BrizziRequestCallback.c("page is gone"));
            return;
        }
        if (detector == null) {
            detector = factory.create(context);
        }
        if (!detector.isAvailable()) {
            sendResponse(BrizziRequestCallback.c("shake detection is not available"));
            return;
        }
        // A request without data asks for the default sensitivity.
        StartShakeDetectionRequest params = request != null ? request : new StartShakeDetectionRequest();
        if (detector.startDetection(params, new ShakeEventListener(this))) {
            sendResponse(BrizziRequestCallback.e(null));
        } else {
            sendResponse(BrizziRequestCallback.c("shake detection could not start"));
        }
    }

    public Emitter getEmitter() {
        return emitter;
    }

    /** Sends messages to the page this handler is attached to; nothing goes out before that. */
    public final class Emitter {
        public void sendMessage(@NonNull BridgeMessage message) {
            if (getBridgeCallback() != null) {
                getBridgeCallback().send(getWebView(), message);
            }
        }
    }
}

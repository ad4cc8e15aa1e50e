/*
 * RxJava success callback that pairs with ErrorConsumer through the same target and kind. For a
 * SketchView it forwards the saved image in a save-complete event. For a WebBridgeModule it reads
 * an access-token response. On success it passes a new JsonObject, two key names and the auth code
 * to a helper call, then hands that object to the module's callback. On failure it calls sendError
 * with the response's code and message.
 */
package com.dalveren.app.react.view.sketchview;

import com.airbnb.lottie.value.b_2;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.google.gson.JsonObject;
import com.dalveren.app.network.http.data.user.AccessTokenData;
import com.dalveren.app.network.http.data.user.UserAccessTokenResponse;
import com.dalveren.app.web.bridge.WebBridgeModule;

import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * Success handler for two callers chosen by kind: 0 expects a SketchView target and a SketchImage,
 * any other value a WebBridgeModule and a UserAccessTokenResponse. A mismatch fails the cast.
 */
public final class ResponseConsumer implements Consumer {

    public final int kind;

    public final Object target;

    public ResponseConsumer(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                SketchView sketchView = (SketchView) target;
                SketchImage it = (SketchImage) t;
                EventDispatcher eventDispatcher = sketchView.eventDispatcher;
                SaveCompleteEvent event = new SaveCompleteEvent(sketchView.getId(), it);
                eventDispatcher.dispatchEvent(event);
                break;
            }
            default: {
                WebBridgeModule bridgeModule = (WebBridgeModule) target;
                UserAccessTokenResponse it = (UserAccessTokenResponse) t;
                if(it.isSuccess()) {
                    // authCode falls back to an empty string when the response has no data or the
                    // data has no auth code, so a null value is never passed on.
                    String authCode = "";
                    AccessTokenData data = it.getData();
                    if(data != null) {
                        authCode = data.getAuthCode();
                        if (authCode == null) {
                            authCode = "";
                        }
                    }
                    // Throws NullPointerException here when the target is null, before any JSON is
                    // built.
                    Objects.requireNonNull(bridgeModule);
                    JsonObject params = new JsonObject();
                    androidx.constraintlayout.motion.widget.f.c(0, params, "errorCode", "authCode", authCode);
                    b_2 callback = bridgeModule.callback;
                    // When the module has no callback set, the success result is dropped without
                    // any error.
                    if (callback != null) {
                        callback.b(params);
                    }
                }
                else {
                    // Missing fields get defaults: a response with a null errorCode and a null
                    // errorMsg is reported as sendError(-99, "").
                    Integer errorCode = ((UserAccessTokenResponse) t).errorCode;
                    int code = errorCode != null ? errorCode.intValue() : -99;
                    String errorMsg = ((UserAccessTokenResponse) t).errorMsg;
                    if (errorMsg == null) {
                        errorMsg = "";
                    }

                    bridgeModule.sendError(code, errorMsg);
                }
                break;
            }
        }
    }
}

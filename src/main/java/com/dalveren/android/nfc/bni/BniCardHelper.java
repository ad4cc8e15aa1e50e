package com.dalveren.android.nfc.bni;

import com.dalveren.android.nfc.bni.module.BniModuleListener;
import com.dalveren.android.nfc.bni.protocol.BniResponse;
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

import id.co.braviria.tapcashgo.model.TapCashErrorResult;

/** Sends the failures of a BNI card read to the web promise and the module listener. */
public final class BniCardHelper {
    /** Code of a card read that the card SDK reports as failed. */
    public static final int CARD_READ_FAILED = 12;

    /** A failed read: the SDK's code and message go out under CARD_READ_FAILED. */
    public static void handleCardError(BniCardHelper helper, TapCashErrorResult error,
            WebPromise<BrizziRequestCallback<BniResponse>> webPromise, BniModuleListener moduleListener) {
        String message = error == null ? "SDK call failed" : error.code + ": " + error.message;
        helper.sendFailure(CARD_READ_FAILED, message, webPromise, moduleListener);
    }

    /** Sends a failed response to each receiver present. */
    public void sendFailure(int code, String message, WebPromise<BrizziRequestCallback<BniResponse>> webPromise,
            BniModuleListener moduleListener) {
        BniResponse response = new BniResponse(null, code, BniResponse.STATE_FAILED, message);
        if (webPromise != null) {
            webPromise.resolve(new BrizziRequestCallback<>(BrizziRequestCallback.ERROR, message, response));
        }
        if (moduleListener != null) {
            moduleListener.onResponse(response);
        }
    }
}

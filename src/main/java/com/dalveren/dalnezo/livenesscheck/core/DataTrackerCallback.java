/*
 * Logging-only NonceSetter. Completion logs the body of a retrofit Response, failure logs the
 * exception, and setNonce logs a fixed line. None of the three methods changes any state.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import androidx.biometric.b0;

import com.dalveren.iv.utils.NonceSetter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class DataTrackerCallback implements NonceSetter {

    @Override
    public final void onComplete(Object data) {
        // The cast throws ClassCastException if data is anything other than a Response or null.
        Response<?> msg = (Response<?>) data;
        // The inline null check lets a null data argument reach the log as "null" instead of
        // throwing.
        b0.k("LivenessCheckCore", "[dataTrackerCallback], onComplete result: " + (msg != null ? msg.body() : null));
        if (msg != null) {
            msg.body();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        b0.e("LivenessCheckCore", "[dataTrackerCallback], onFailure error: " + error);
    }

    @Override
    @NotNull
    public final void setNonce() {
        b0.k("LivenessCheckCore", "[dataTrackerCallback], setNonce: ");
    }
}

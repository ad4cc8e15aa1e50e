/*
 * Listener that moves engine events onto the main thread. Each event method except onNativeLog
 * checks that the target callback is set, then posts a small Runnable carrying the arguments to a
 * main-looper handler. Each runnable calls back into callback when it runs. Events therefore
 * arrive on the UI thread, in the order they were posted, whatever thread the engine uses.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.renreren.login.ui.activity.TaskRunnable;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import java.io.File;

public final class LivenessCheckForwarder implements LivenessCheckListener {

    /**
     * Bound to the main looper, so a forwarder built on any thread still delivers on the main
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Public and not final, so it can be replaced after construction. A null value makes each
     * event method drop its event instead of posting it.
     */
    public LivenessCheckCallback callback;

    public LivenessCheckForwarder(LivenessCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onColorChange(int color) {
        // This check runs on the calling thread at post time; the task reads callback again when
        // it runs.
        if (callback != null) {
            mainHandler.post(new com.dalveren.dalnezo.livenesscheck.core.MainThreadTask(this, color));
        }
    }

    @Override
    public final void onExtraInfo(int code, @NonNull String info) {
        if (callback != null) {
            mainHandler.post(new com.dalveren.dalnezo.livenesscheck.core.ExtraInfoTask(this, code, info));
        }
    }

    @Override
    public final void onGeneratedUUID(@NonNull String uuid) {
        if (callback != null) {
            mainHandler.post(new com.google.android.exoplayer2.drm.c(this, uuid, 8));
        }
    }

    @Override
    public final void onResult(int code, @NonNull String msg) {
        if (callback != null) {
            mainHandler.post(new androidx.profileinstaller.h(this, code, msg, 1));
        }
    }

    @Override
    public final void onSaveCaptureImage(@NonNull File file) {
        if (callback != null) {
            mainHandler.post(new com.dalveren.app.ui.actionbox2.view.head.HeadActionTask(this, file, 5));
        }
    }

    @Override
    public final void onSaveDebugFile(@NonNull File file, @NonNull String json) {
        if (callback != null) {
            mainHandler.post(new TaskRunnable(this, file, json, 2));
        }
    }

    @Override
    public final void onStateChanged(int state) {
        if (callback != null) {
            mainHandler.post(new com.dalveren.dalnezo.livenesscheck.core.StateChangedTask(this, state));
        }
    }

    @Override
    public final void onNativeLog(@NonNull String log) {

    }
}

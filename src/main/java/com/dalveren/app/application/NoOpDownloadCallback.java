/*
 * Download callback that ignores every event. The class is not final, and only onStart, onPause
 * and onResume can be overridden, so a subclass can react to those three alone.
 */
package com.dalveren.app.application;

import androidx.annotation.NonNull;

import com.ixtefen.reactpush.v4.download.PluginDownloader;

import java.util.List;

public class NoOpDownloadCallback extends ReactPushUpdateHandler {
    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final void onFilesReady(@NonNull List<String> list, PluginDownloader.ListenerRegistration listenerRegistration, boolean z) {
    }
}

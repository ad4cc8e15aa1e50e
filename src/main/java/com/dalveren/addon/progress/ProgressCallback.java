package com.dalveren.addon.progress;

import com.dalveren.addon.progress.proto.LoadingRequest;

/**
 * Loading show and hide operations, called by RNProgressModule through its helper.
 */
public interface ProgressCallback {

    interface ProgressHandle {
    }

    /**
     * Shows loading
     * @param request the request bean
     */
    void show(LoadingRequest request);

    /**
     * Hides loading
     */
    void hide();
}

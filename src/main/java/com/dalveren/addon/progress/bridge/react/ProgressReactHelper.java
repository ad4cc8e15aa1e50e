/*
 * Per-activity helper that holds the ProgressCallback the React module calls to show and hide
 * loading.
 */
package com.dalveren.addon.progress.bridge.react;

import com.dalveren.addon.progress.ProgressCallback;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;

public final class ProgressReactHelper extends ReactModuleHelper {

    public final ProgressCallback progressHandler;

    public ProgressReactHelper(ProgressCallback progressHandler) {
        this.progressHandler = progressHandler;
    }

}

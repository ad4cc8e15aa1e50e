package com.dalveren.app.react.modules.ui.progress;

import com.dalveren.app.ui.common.LoadingController;

/**
 * A React host's progress request: ReactUiCallbacks.showProgress hands it the screen's loading
 * controller.
 */
public final class ProgressModule {
    public LoadingController loadingController;
}

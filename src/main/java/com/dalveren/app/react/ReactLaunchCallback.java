/*
 * Brackets the React Native launch network request with the shared LaunchNetworkManager: the
 * request starts on onStart and finishes on either onError or onFinish.
 */
package com.dalveren.app.react;

import com.ixtefen.reactpush.v0.EventPayload;
import com.dalveren.launch.network.LaunchNetworkManager;
import com.dalveren.launch.network.LaunchNetworkRequest;

public final class ReactLaunchCallback implements EventPayload {
    @Override
    public final void onStart() {
        ((LaunchNetworkManager) LaunchNetworkManager.getInstance()).startRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestRN);
    }

    @Override
    public final void onError(Exception e) {
        ((LaunchNetworkManager) LaunchNetworkManager.getInstance()).finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestRN);
    }

    /**
     * Finishes the request whatever the boolean is, so success and failure both close what onStart
     * opened.
     */
    @Override
    public final void onFinish(boolean z) {
        ((LaunchNetworkManager) LaunchNetworkManager.getInstance()).finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestRN);
    }
}

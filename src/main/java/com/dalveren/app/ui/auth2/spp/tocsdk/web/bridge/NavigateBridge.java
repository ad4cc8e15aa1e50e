/*
 * Web bridge handler that opens the URL from a navigate request through the app Navigator. When
 * the request asks to pop itself, it also finishes the hosting activity.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge;

import android.app.Activity;

import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.Navigator;
import com.dalveren.web.sdk.bridge.module.navigation.NavigateModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest;

import org.jetbrains.annotations.NotNull;

public final class NavigateBridge extends NavigateModule {

    @NotNull
    public final Activity activity;
    @NotNull
    public final Navigator navigator;

    public NavigateBridge(@NotNull Activity activity, @NotNull Navigator navigator) {
        super(activity);
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public final void onBridgeCalled(NavigateRequest request) {
        NavigateRequest navigateRequest = (NavigateRequest) request;
        // Navigation runs even for a null request, passing a null URL to NavigationUtils.fromUrl.
        // popSelf is checked only afterwards, so the new screen is requested before this one
        // finishes.
        this.navigator.navigate(this.activity, NavigationUtils.fromUrl(navigateRequest != null ? navigateRequest.getUrl() : null));
        if (navigateRequest != null && navigateRequest.popSelf()) {
            this.activity.finish();
        }
    }
}

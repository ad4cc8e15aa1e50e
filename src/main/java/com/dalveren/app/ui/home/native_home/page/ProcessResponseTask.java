package com.dalveren.app.ui.home.native_home.page;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.e2ereporting.E2eReporter;
import com.dalveren.app.spp.bottomtab.BottomTabTask;
import com.dalveren.app.ui.home.native_home.popup.PopupManager;
import com.ixbevo.dynamic.render.view.badge.DynamicTagViewManager;
import com.ixbevo.dynamic.utils.UiExecutor;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Runnable task that processes a successful home page data response.
 *
 * This task:
 * - Ends the requesting state
 * - Notifies success callback
 * - Extracts guidance configuration
 * - Refreshes the recycler view
 * - Stops the refresh animation and refreshes the badge after a pull-to-refresh
 */
public final class ProcessResponseTask implements Runnable {
    public final NativeHomeView homeView;
    public final long requestTime;
    public final GatewayCallback callback;
    public final JsonObject response;
    public final boolean fromCache;

    public ProcessResponseTask(
            NativeHomeView homeView,
            long requestTime,
            GatewayCallback callback,
            JsonObject response,
            boolean fromCache) {
        this.homeView = homeView;
        this.requestTime = requestTime;
        this.callback = callback;
        this.response = response;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        NativeHomeView homeView = this.homeView;
        long requestTime = this.requestTime;
        GatewayCallback callback = this.callback;
        JsonObject response = this.response;
        boolean fromCache = this.fromCache;

        // Update requesting state
        homeView.isRequestingPageData = false;
        E2eReporter.reportHomePageDuration("processResponse", requestTime);

        // Notify callback of success
        if (callback != null) {
            // The callback fires before the list is refreshed and before the swipe animation
            // stops.
            callback.onSuccess(response.toString());
        }

        // Extract guidance config from response for new user guided tour
        PopupManager popupManager = homeView.popupManager;
        // response must be non-null; it is dereferenced here even when callback is null.
        JsonElement guidanceJson = response.get("new_user_guidance");
        // A missing key sets guidanceConfig to null rather than keeping the previous value.
        popupManager.guidanceConfig = guidanceJson != null ? guidanceJson.getAsJsonObject() : null;

        // Hide skeleton and refresh recycler view
        NativeHomeView.hideSkeletonIfVisible(homeView);
        // Runs after guidanceConfig is assigned, so canShowPopup() is evaluated with this
        // response's config in place.
        homeView.refreshListByData(fromCache, homeView.popupManager.canShowPopup());

        // Stop swipe refresh animation
        SwipeRefreshLayout swipeRefreshLayout = homeView.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Refresh badge after a pull-to-refresh
        if (homeView.isPullToRefresh) {
            DynamicTagViewManager tagViewManager = DynamicTagViewManager.INSTANCE;
            UiExecutor.runOnMain(BottomTabTask.BADGE_REFRESH_TASK);
        }
        // Cleared on every success, after the badge check has read it, so a later response counts
        // as pull-to-refresh only if the flag is set again.
        homeView.isPullToRefresh = false;
    }
}

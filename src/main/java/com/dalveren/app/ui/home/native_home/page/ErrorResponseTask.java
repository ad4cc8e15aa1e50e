/*
 * Finishes a failed home page-data request by clearing the requesting flag, passing the error
 * code, message and detail to the optional callback, hiding the skeleton, stopping the swipe
 * spinner and refreshing the list without forcing. When the holder's view has its tab shown, it
 * picks the toast text from the error code and a remote switch. It then shows "text(code)" for
 * 5000 ms, either directly on the main thread or by posting a ShowToastOnMainRunnable. The
 * pull-to-refresh flag is reset last on every path.
 */
package com.dalveren.app.ui.home.native_home.page;

import android.view.View;
import android.view.Window;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.native_home.toast.ShowToastOnMainRunnable;
import com.dalveren.app.ui.home.native_home.toast.TopPopupToast;
import com.dalveren.app.util.MainThreadHelper;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * Runnable task that processes an error home page data response.
 *
 * This task:
 * - Ends the requesting state
 * - Notifies error callback
 * - Stops swipe refresh
 * - Refreshes the list
 * - Shows error toast based on visibility and configuration
 */
public final class ErrorResponseTask implements Runnable {
    public final NativeHomeView homeView;
    public final GatewayCallback callback;
    public final int errorCode;
    public final String errorMessage;
    public final String detail;
    public final boolean showToast;
    public final NativeHomeView.NativeHomeErrorHolder holder;

    public ErrorResponseTask(
            NativeHomeView homeView,
            GatewayCallback callback,
            int errorCode,
            String errorMessage,
            String detail,
            boolean showToast,
            NativeHomeView.NativeHomeErrorHolder holder) {
        this.homeView = homeView;
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.detail = detail;
        this.showToast = showToast;
        this.holder = holder;
    }

    @Override
    public final void run() {
        NativeHomeView homeView = this.homeView;
        GatewayCallback callback = this.callback;
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        String detail = this.detail;
        boolean showToast = this.showToast;
        NativeHomeView.NativeHomeErrorHolder holder = this.holder;

        // Update requesting state
        homeView.isRequestingPageData = false;

        // Every toast check below reads the view from the holder, not homeView, while each state
        // change in this method targets homeView.
        NativeHomeView nativeHomeView = holder.getHomeView();

        // Notify error callback
        if (callback != null) {
            // The callback hears of the failure before any UI is touched, and a null callback just
            // skips notification.
            callback.onError(errorCode, errorMessage, detail);
        }

        // Hide skeleton view
        NativeHomeView.hideSkeletonIfVisible(homeView);

        // Stop swipe refresh animation
        SwipeRefreshLayout swipeRefreshLayout = homeView.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Update recycler view with error state
        NativeHomeView.refreshListWithoutForce(homeView);

        // Show error toast if tab is still visible
        if (nativeHomeView.isTabShown) {
            NativeHomeView homeViewHolder = nativeHomeView;
            String toastMessage = errorMessage;

            // Determine error message based on error code
            if (errorCode < 0) {
                // Negative codes get the home_internet_general_error resource, e.g. -1 shows that
                // text with "(-1)" appended.
                toastMessage = androidx.appcompat.g.S(R.string.home_internet_general_error);
            } else if (!ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_homepage_dynamic_android", "homepage_api_show_server_message", false)) {
                // Codes of 0 and above keep the server's errorMessage only when the
                // homepage_api_show_server_message switch reads true, and otherwise get the
                // technical-error resource.
                toastMessage = androidx.appcompat.g.S(R.string.home_technical_general_error);
            }

            // Show toast on main thread
            Window window = homeViewHolder.activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // Codes are compared as strings, so 404 is suppressed only if the list holds
                // "404". With no window or decor view, no toast appears.
                if (decorView != null && !homeViewHolder.getNotShowErrorToastCodeList().contains(String.valueOf(errorCode))) {
                    BaseActivity activity = homeViewHolder.activity;

                    String finalToastMessage = toastMessage;

                    if (MainThreadHelper.isMainThread()) {
                        new TopPopupToast().show(activity, decorView, finalToastMessage + "(" + errorCode + ")", 5000L);
                    } else {
                        // Off the main thread, the toast goes to the main handler, and that
                        // runnable also uses 5000 ms.
                        MainThreadHelper.getMainHandler().post(new ShowToastOnMainRunnable(activity, decorView, finalToastMessage + "(" + errorCode + ")"));
                    }
                }
            }
        }

        homeView.isPullToRefresh = false;
    }
}

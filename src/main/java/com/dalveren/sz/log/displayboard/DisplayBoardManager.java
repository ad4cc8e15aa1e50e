/*
 * Puts a floating log panel over the app and adds log lines to it, newest first. show() removes
 * any earlier panel, then builds a new RecyclerView with a DisplayBoardAdapter and adds it through
 * the window manager. addLog() inserts lines into that adapter. Both methods need the feature
 * toggle to be on and shouldShow() to be true. They share the windowManager and recyclerView
 * fields, so addLog() does nothing until show() has set them.
 */
package com.dalveren.sz.log.displayboard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dalveren.app.sdk.modules.FeatureToggleChecker;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.log.AppLog;

public final class DisplayBoardManager {
    public static DisplayBoardManager instance;

    public WindowManager windowManager;
    public RecyclerView recyclerView;

    public static DisplayBoardManager getInstance() {
        if (instance == null) {
            instance = new DisplayBoardManager();
        }
        return instance;
    }

    /**
     * With density 2.0, 300 dp gives Math.round(600.0) = 600 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    public void show(Context context) {
        FeatureToggleChecker featureToggle = ShopeeSdk.sdkModule.featureToggle;
        if (featureToggle == null
                || !featureToggle.isFeatureEnabled("a4653ea49e0f3c4dcfd1b469f720b94b2c6e9080d990f3a6cf6ffd20497b9b99")) {
            return;
        }
        if (!shouldShow(context)) {
            return;
        }
        try {
            // The old panel is removed before the fields are replaced, so a second show() does not
            // leave an earlier view attached with no reference left to remove it.
            if (windowManager != null && recyclerView != null && recyclerView.isAttachedToWindow()) {
                windowManager.removeView(recyclerView);
            }
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params =
                    new WindowManager.LayoutParams();
            // The panel is 300 by 200 dp and sits 60 dp below the top-left corner. At density 2.0
            // that is 600 by 400 px at y 120.
            params.width = dpToPx(context, 300);
            params.height = dpToPx(context, 200);
            params.y = dpToPx(context, 60);
            params.gravity = Gravity.TOP | Gravity.START;
            // With these flags, touches outside the panel reach the windows behind it, and the
            // panel never takes focus or key input.
            params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

            recyclerView = new RecyclerView(context, null);
            recyclerView.setBackground(new ColorDrawable(0xffffffff));
            recyclerView.setAdapter(new DisplayBoardAdapter());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // With no item animator, frequent insertions at the top appear at once.
            recyclerView.setItemAnimator(null);
            windowManager.addView(recyclerView, params);
        } catch (Throwable e) {
            AppLog.e(e.getMessage());
        }
    }

    // Shown only for internal builds or debuggable apps
    public boolean shouldShow(Context context) {
        // A package name ending in ".int" counts as an internal build.
        boolean isInternalBuild = context.getPackageName().endsWith(".int");
        boolean isDebug;
        try {
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Logger.log(6, "DisplayBoardManager", "isLoggable: ", e);
            isDebug = false;
        }
        return isInternalBuild || isDebug;
    }

    public void addLog(String s) {
        FeatureToggleChecker featureToggle = ShopeeSdk.sdkModule.featureToggle;
        if (featureToggle != null
                && featureToggle.isFeatureEnabled("a4653ea49e0f3c4dcfd1b469f720b94b2c6e9080d990f3a6cf6ffd20497b9b99")) {
            // shouldShow is checked again against the panel's own context, and the adapter type is
            // checked before the cast.
            if (recyclerView != null
                    && recyclerView.getContext() != null
                    && shouldShow(recyclerView.getContext())
                    && windowManager != null
                    && recyclerView.getAdapter() != null
                    && recyclerView.getAdapter() instanceof DisplayBoardAdapter) {
                DisplayBoardAdapter adapter = (DisplayBoardAdapter) recyclerView.getAdapter();
                // Each new line goes to index 0, and the scroll keeps it in view. Nothing here
                // removes items, so the list grows with every call.
                adapter.items.add(0, s);
                adapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
            }
        }
    }
}

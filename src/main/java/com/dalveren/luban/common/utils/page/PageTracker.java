/*
 * Contract for the current page's id, name, URL, index, type and referrer. It also binds a page
 * name to an Activity, records a page visit with its index and background flag, and checks whether
 * an Activity is tracked or visible.
 */
package com.dalveren.luban.common.utils.page;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface PageTracker {
    @NotNull
    String getPageId();

    @NotNull
    String getPageName();

    @NotNull
    String getPageUrl();

    int getPageIndex();

    @NotNull
    String getPageType();

    @NotNull
    String getPreviousPageName();

    @NotNull
    String getPageTag(Activity activity);

    void bindPage(@NotNull String pageName, @NotNull Activity activity);

    void recordPage(@NotNull String pageName, int index, boolean isToBackground);

    Boolean isActivityTracked(@NotNull Activity activity);

    Pair<String, String> getPageNames();

    boolean isPageVisible(@NotNull Activity activity);

    WeakReference<Activity> getActivityRef();

    String getReferrer();
}

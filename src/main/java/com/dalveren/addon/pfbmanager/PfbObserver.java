package com.dalveren.addon.pfbmanager;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * The app's side of the PFB manager: runs a PFB bundle download and tells the listener how it ended.
 */
public interface PfbObserver {
    void download(@Nullable Activity activity, boolean deleteCache, PfbDownloadListener listener);

    /** Selects the PFB named displayName, at baseUrl. */
    void setPfb(@Nullable String displayName, @Nullable String baseUrl);
}

/*
 * Callback that reports whether a PFB download succeeded or failed with an exception.
 */
package com.dalveren.addon.pfbmanager;

public interface PfbDownloadListener {
    void onSuccess();
    void onError(Exception error);
}

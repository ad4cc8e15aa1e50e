/*
 * Callback that receives state changes and decides which values to handle.
 */
package com.dalveren.app.util;

public interface StatusCallback {
    void onStateChanged(boolean enabled, int value);

    boolean shouldHandle(int value);
}

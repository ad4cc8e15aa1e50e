/*
 * Callback with a single onReady method, taking no arguments.
 */
package com.ixbevo.merge_common.services;

public interface ReadyCallback {
    void onReady();
}

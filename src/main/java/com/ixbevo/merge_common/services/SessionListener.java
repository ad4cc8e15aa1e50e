/*
 * Paired onStart and onStop callbacks for a session's lifecycle.
 */
package com.ixbevo.merge_common.services;

public interface SessionListener {
    void onStart();

    void onStop();
}

/*
 * Callback with a single onComplete method, taking no arguments.
 */
package com.ixbevo.merge_common.services.user;

public interface CompletionCallback {
    void onComplete();
}

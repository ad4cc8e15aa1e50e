/*
 * Callback with a single onTrigger method, taking no arguments.
 */
package com.ixbevo.merge_common.services;

public interface TaskListener {
    void onTrigger();
}

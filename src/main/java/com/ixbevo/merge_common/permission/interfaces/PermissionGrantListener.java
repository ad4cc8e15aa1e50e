/*
 * Callback with a single run method, declared for a granted permission.
 */
package com.ixbevo.merge_common.permission.interfaces;

public interface PermissionGrantListener {
    void run();
}

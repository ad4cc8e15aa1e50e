/*
 * Callback with a single run method, declared for permission denial.
 */
package com.ixbevo.merge_common.permission.interfaces;

public interface PermissionDenyListener {
    void run();
}

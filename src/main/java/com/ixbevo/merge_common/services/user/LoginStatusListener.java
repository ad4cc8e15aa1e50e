/*
 * Notified on login and on logout through separate methods.
 */
package com.ixbevo.merge_common.services.user;

public interface LoginStatusListener {
    void onLogin();

    void onLogout();
}

/*
 * Stores and clears a session token, and reports user id and version.
 */
package com.ixbevo.merge_common.services;

public interface SessionStore {
    void clearSession();

    String getToken();

    int getVersion();

    String getUserId();

    void setToken(String str);
}

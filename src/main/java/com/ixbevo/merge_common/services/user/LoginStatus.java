/*
 * Three login states: INIT, LOGIN and LOGOUT.
 */
package com.ixbevo.merge_common.services.user;

public enum LoginStatus {
    INIT,
    LOGIN,
    LOGOUT
}

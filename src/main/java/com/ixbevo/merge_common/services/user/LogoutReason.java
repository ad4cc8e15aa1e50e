/*
 * Three logout causes: TOKEN_INVALID, USER_LOGOUT and KICK.
 */
package com.ixbevo.merge_common.services.user;

public enum LogoutReason {
    TOKEN_INVALID,
    USER_LOGOUT,
    KICK
}

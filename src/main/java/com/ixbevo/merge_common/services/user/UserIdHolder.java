/*
 * Mutable holder for a single long user id.
 */
package com.ixbevo.merge_common.services.user;

public final class UserIdHolder {
    public long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }
}

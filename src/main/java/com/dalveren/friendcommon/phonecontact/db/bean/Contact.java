package com.dalveren.friendcommon.phonecontact.db.bean;

/**
 * A stored phone contact, matched to a user once the server knows its account.
 */
public class Contact {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

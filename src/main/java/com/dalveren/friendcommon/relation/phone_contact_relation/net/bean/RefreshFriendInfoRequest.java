package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

import java.util.List;

/**
 * The request body of a friend info refresh: the phone contacts whose friend info is asked for.
 */
public final class RefreshFriendInfoRequest {
    public final List<?> contacts;

    public RefreshFriendInfoRequest(List<?> contacts) {
        this.contacts = contacts;
    }
}

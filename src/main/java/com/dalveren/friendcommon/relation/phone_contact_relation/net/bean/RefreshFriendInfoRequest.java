package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

/**
 * The request body of a friend info refresh.
 */
public final class RefreshFriendInfoRequest {
}

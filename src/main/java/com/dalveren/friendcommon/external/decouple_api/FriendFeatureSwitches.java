/*
 * Boolean switches queried for four friend features: status, contact list, contacts by account,
 * and chat banner.
 */
package com.dalveren.friendcommon.external.decouple_api;

public interface FriendFeatureSwitches {
	// 是否开启Shopee朋友tab状态功能
	boolean isFriendsStatusEnabled();

	boolean isFriendsContactListEnabled();

	boolean isFriendsContactsByAccountEnabled();

	boolean isFriendsChatBannerEnabled();
}

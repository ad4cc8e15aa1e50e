/*
 * Operations contract for friend data: relation updates, friend sync, in-app notification
 * handling, info fetching, and an info refresh that reports to a RefreshFriendInfoCallback.
 */
package com.dalveren.friendcommon.external.decouple_api;

import java.util.List;

import com.dalveren.friendcommon.RefreshFriendInfoCallback;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.RefreshFriendInfoRequest;

import org.jetbrains.annotations.NotNull;

public interface FriendOperationsApi {
	// 更新好友关系信息
	void updateRelationInfo();

	// Shopee朋友信息同步
	void syncShopeeFriends();

	// 处理朋友推送
	void handleFriendInAppNotification(@NotNull String msg);

	void getFriendInfoProcess(String from, @NotNull List<Long> original, @NotNull List<Long> deleting);

	// 刷新 Friend Info
	void refreshFriendInfo(@NotNull RefreshFriendInfoRequest request, RefreshFriendInfoCallback callback, Integer countType);
}

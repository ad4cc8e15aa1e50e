/*
 * Outbound notification contract: contact update success or failure, a status-count update taking
 * FriendStatusParams, and a forced relation-update signal tagged with its origin.
 */
package com.dalveren.friendcommon.external.decouple_api;

import com.dalveren.friendcommon.status.net.bean.FriendStatusParams;

import org.jetbrains.annotations.NotNull;

public interface FriendNotifier {
	// 包装回调, 通知手机联系人更新成功
	void notifyUpdateContactSucceed(String reason);

	// 包装回调,通知手机联系人更新失败
	void notifyUpdateContactError(String errCode, String msg);

	// 更新朋友状态的数量
	void updateFriendStatusCount(@NotNull FriendStatusParams params);

	// update friend relation callback
	void notifyForceUpdateRelation(String from);

}

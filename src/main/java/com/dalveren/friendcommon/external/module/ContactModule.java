/*
 * Contract over the local contact store: phone number normalization, caching, sync status,
 * per-user lookups and flags, contact name saving, block checks and removal.
 */
package com.dalveren.friendcommon.external.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ContactModule {
	@NotNull
	String getNormalizedNumber(String phoneNumber);

	void clearCache();

	// 是否通讯录信息是否是同步中
	boolean isSyncing();

	// 返回通讯录资料名称
	@NotNull
	String getContactStoreName(@NotNull Context context, String userID);

	// check是否通讯录中包含此信息
	boolean hasContact(String userID);

	// 设置contactFlag
	void setContactFlag(String userID, boolean flag);

	// 设置联系人名称
	void saveContactName(String phoneNumber, String name);

	/**
	 * outAdd and outRemove are passed in by the caller, so an implementation can fill them as
	 * output alongside the returned String list.
	 */
	@NotNull
	List<String> buildContactDiff(
			@NotNull ArrayList<ContactMeta> original,
			@NotNull List<ContactMeta> latest,
			@NotNull List<ContactMeta> outAdd,
			@NotNull List<ContactMeta> outRemove,
			String scene,
			boolean phoneListTooLong,
			int requestCount
	);

	@NotNull
	List<Long> getContactIds();

	// 判断是否已经block
	boolean isContactBlocked(@NotNull String phoneNumber);

	// 从本地通讯录资料中删除联系人
	void removeContact(String id);
}

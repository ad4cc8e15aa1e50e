/*
 * Contract for phone contact storage: clearing contacts or deleting them by user id, refetching
 * with a forced relation update, lookup through a GetContactRequest, encrypted-storage migration,
 * and access to a BaseInterface store built from a Context.
 */
package com.dalveren.friendcommon.external.decouple_api;

import android.content.Context;

import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PhoneContactApi {

	void clearContacts();

	void deleteContacts(@NotNull List<Long> userIDs);

	// 重新获取通讯录并强制更新关系
	void getContactProcessWithForceUpdateRelation();

	// 查找联系人
	Contact getContact(@NotNull GetContactRequest request);

	// 迁移到加密存储
	void doEncryptedMigration();

	@NotNull
	BaseInterface getShopeeContactStore(@NotNull Context context);
}

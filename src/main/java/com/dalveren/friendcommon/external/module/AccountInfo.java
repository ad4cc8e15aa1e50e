/*
 * Gson-mapped, read-only holder of account, acc_type and user_id; with no constructor or setters,
 * the private fields are filled only by reflection such as Gson, so any field left unset reads as
 * null.
 */
package com.dalveren.friendcommon.external.module;

import com.google.gson.annotations.SerializedName;

public final class AccountInfo {
	@SerializedName("account")
	private String account;

	@SerializedName("acc_type")
	private Integer accType;

	public final Integer getAccType() {
		return this.accType;
	}


	public final String getAccount() {
		return this.account;
	}


	public final Long getUserId() {
		return this.userId;
	}

	@SerializedName("user_id")
	private Long userId;
}

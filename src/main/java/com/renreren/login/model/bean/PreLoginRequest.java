/*
 * Gson body for the pre-login call: encrypted data, device id, display phone and a flag for
 * whether pre-login is needed.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class PreLoginRequest {
	@SerializedName("encrypted_data")
	public String encryptedData;
	@SerializedName("device_id")
	public String deviceId;
	@SerializedName("need_pre_login")
	public boolean needPreLogin;

	@SerializedName("display_phone")
	public String displayPhone;
}

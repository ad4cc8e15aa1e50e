/*
 * Gson body for code verification: the entered code plus the scenario id and phone number it
 * belongs to.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class VerifyCodeRequest {
	@SerializedName("code")
	public String code;
	@SerializedName("scenario_id")
	public String scenarioId;
	@SerializedName("phone_number")
	public String phoneNumber;
}

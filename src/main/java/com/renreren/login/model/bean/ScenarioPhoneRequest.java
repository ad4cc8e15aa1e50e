/*
 * Gson body that pairs a scenario id with a phone number, under snake-case keys.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class ScenarioPhoneRequest {
	@SerializedName("scenario_id")
	public String scenarioId;

	@SerializedName("phone_number")
	public String phoneNumber;
}

/*
 * Gson request body that sends a single phone number under "phone".
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class PhoneRequest {
	@SerializedName("phone")
	public String phone;

}

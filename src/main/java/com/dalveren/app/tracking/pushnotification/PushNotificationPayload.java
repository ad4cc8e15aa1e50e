package com.dalveren.app.tracking.pushnotification;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

/**
 * Gson fills these fields from the "page_name" and "params" JSON keys.
 */
public final class PushNotificationPayload {
	@SerializedName("page_name")
	public String pageName;

	@SerializedName("params")
	public JsonObject params;
}

/*
 * Gson request body that sends one image as a base64 string.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;

public final class ImageRequest {
	@SerializedName("base64Image")
	public String base64Image;
}

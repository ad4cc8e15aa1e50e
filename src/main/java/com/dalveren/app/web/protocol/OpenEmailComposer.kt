package com.dalveren.app.web.protocol

import com.google.gson.annotations.SerializedName

/**
 * The "openEmailComposer" call: the mail to prefill, with an optional image that is first saved
 * under the given file name and then attached.
 */
class OpenEmailComposer(
    @SerializedName("recipients") val recipients: List<String>? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("imageFilename") val imageFilename: String? = null,
) {
    /** An attachment is made only when the call names an image to fetch. */
    fun hasImage(): Boolean = !imageUrl.isNullOrEmpty()
}

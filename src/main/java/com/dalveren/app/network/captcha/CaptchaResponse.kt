/*
 * Holds the captcha scene read from the JSON key scene. Equality and hash compare only scene, and
 * a null scene hashes to 0.
 */
package com.dalveren.app.network.captcha

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
    @SerializedName("scene")
    val scene: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptchaResponse) return false

        if (scene != other.scene) return false

        return true
    }

    override fun hashCode(): Int {
        return scene?.hashCode() ?: 0
    }

}

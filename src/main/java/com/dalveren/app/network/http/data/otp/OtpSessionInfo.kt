package com.dalveren.app.network.http.data.otp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The OTP session the server keeps for one phone number: the seed the next request carries, the
 * seconds left before a resend or a channel switch is allowed, and the channel the last code went
 * to.
 */
data class OtpSessionInfo(
    @SerializedName("seed")
    val seed: String? = null,
    @SerializedName("remaining_resend_cooldown_sec")
    val remainingResendCooldownSec: Int? = null,
    @SerializedName("remaining_switch_cooldown_sec")
    val remainingSwitchCooldownSec: Int? = null,
    @SerializedName("latest_sent_channel")
    val latestSentChannel: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(seed)
        dest.writeValue(remainingResendCooldownSec)
        dest.writeValue(remainingSwitchCooldownSec)
        dest.writeValue(latestSentChannel)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpSessionInfo> {
            override fun createFromParcel(source: Parcel): OtpSessionInfo = OtpSessionInfo(
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?)

            override fun newArray(size: Int): Array<OtpSessionInfo?> = arrayOfNulls(size)
        }
    }
}

package com.dalveren.app.ui.auth2.otp.v4

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.app.network.http.data.otp.OtpSessionInfo

/**
 * Data of the OTP-settings success event, handed on to the OTP screen as the "settingsEventData"
 * extra: whether a captcha is needed, the channel the server prefers, the channels offered (and
 * those offered only on switching), whether the code is sent without asking the user to confirm
 * the channel, and the OTP session.
 */
class OtpSettingsEventData(
    @JvmField val needCaptcha: Boolean?,
    @JvmField val otpChannel: Int?,
    availableChannels: List<Int>?,
    hiddenAvailableChannels: List<Int>?,
    @JvmField val autoSend: Boolean?,
    @JvmField val sessionInfo: OtpSessionInfo?
) : Parcelable {
    @JvmField
    val channels: IntArray? = availableChannels?.toIntArray()

    @JvmField
    val switchChannels: IntArray? = hiddenAvailableChannels?.toIntArray()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(needCaptcha)
        dest.writeValue(otpChannel)
        dest.writeValue(channels?.toList())
        dest.writeValue(switchChannels?.toList())
        dest.writeValue(autoSend)
        dest.writeParcelable(sessionInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpSettingsEventData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): OtpSettingsEventData {
                val loader = OtpSettingsEventData::class.java.classLoader
                return OtpSettingsEventData(
                    source.readValue(loader) as Boolean?,
                    source.readValue(loader) as Int?,
                    source.readValue(loader) as List<Int>?,
                    source.readValue(loader) as List<Int>?,
                    source.readValue(loader) as Boolean?,
                    source.readParcelable(OtpSessionInfo::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OtpSettingsEventData?> = arrayOfNulls(size)
        }
    }
}

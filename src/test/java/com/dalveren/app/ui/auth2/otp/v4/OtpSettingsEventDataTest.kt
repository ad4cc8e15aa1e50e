package com.dalveren.app.ui.auth2.otp.v4

import android.content.Intent
import com.dalveren.app.network.http.data.otp.OtpSessionInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpSettingsEventDataTest {

    private fun throughIntent(data: OtpSettingsEventData): OtpSettingsEventData {
        // The OTP flow hands the settings to the OTP screen as the "settingsEventData" extra.
        val intent = Intent().putExtra("settingsEventData", data)
        val parcel = android.os.Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        copy.setExtrasClassLoader(OtpSettingsEventData::class.java.classLoader)
        return copy.getParcelableExtra("settingsEventData")!!
    }

    @Test
    fun settingsReachTheOtpScreenWithChannelsAndSession() {
        val session = OtpSessionInfo("seed-1", 30, 60, 3)
        val copy = throughIntent(OtpSettingsEventData(false, 3, listOf(1, 3, 6), listOf(5), true, session))
        assertEquals(3, copy.otpChannel)
        assertArrayEquals(intArrayOf(1, 3, 6), copy.channels)
        assertArrayEquals(intArrayOf(5), copy.switchChannels)
        assertEquals(true, copy.autoSend)
        assertEquals(session, copy.sessionInfo)
    }

    @Test
    fun missingServerFieldsStayMissing() {
        val copy = throughIntent(OtpSettingsEventData(null, null, null, null, null, null))
        assertNull(copy.otpChannel)
        assertNull(copy.channels)
        assertNull(copy.sessionInfo)
    }
}

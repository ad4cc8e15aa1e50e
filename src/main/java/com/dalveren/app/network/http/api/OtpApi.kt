package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.otp.GetSettingsV2Request
import com.dalveren.app.network.http.data.otp.GetSettingsV2Response
import com.dalveren.app.network.http.data.otp.SendVcodeRequest
import com.dalveren.app.network.http.data.otp.SendVcodeResponse
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account server's verification-code endpoints (OTP v4): the channel settings of a phone
 * number, sending a code and checking it.
 */
interface OtpApi {
    /** Whether a captcha is needed and which channels can carry the code. */
    @POST("api/v4/otp/get_settings_v2")
    fun getSettingsV2(@Body request: GetSettingsV2Request): Call<GetSettingsV2Response>

    /** Sends a code to the phone through the asked channel. */
    @POST("api/v4/otp/send_vcode")
    fun sendVcode(@Body request: SendVcodeRequest): Call<SendVcodeResponse>

    /** Checks a typed code; a good one is answered with a vcode token. */
    @POST("api/v4/otp/verify_vcode")
    fun verifyVcode(@Body request: VerifyVcodeRequest): Call<VerifyVcodeResponse>
}

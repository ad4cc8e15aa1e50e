package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.biometric.BiometricRequest
import com.dalveren.app.network.http.data.biometric.BiometricResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account server's other endpoints, made by the app's Retrofit (the user component's
 * apiEndpoint): the biometric log-in set-up of a user.
 */
interface ShopeeSgOtherApi {
    /** Whether biometric log-in is on for the user. */
    @POST("api/v4/account/biometric/get_status")
    fun getBiometricStatus(@Body request: BiometricRequest): Call<BiometricResponse>

    /** Turns biometric log-in on with the public key of the key pair made on this device. */
    @POST("api/v4/account/biometric/enable")
    fun enableBiometric(@Body request: BiometricRequest): Call<BiometricResponse>

    /** Proves the device holds the user's private key (a signature); mode 1 also turns it off. */
    @POST("api/v4/account/biometric/verify")
    fun verifyBiometric(@Body request: BiometricRequest): Call<BiometricResponse>
}

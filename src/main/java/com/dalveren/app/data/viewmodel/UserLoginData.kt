package com.dalveren.app.data.viewmodel

/**
 * One saved login on this device, kept by UserLoginStore under the user's id. Null flags mean
 * unknown.
 */
data class UserLoginData(
    var userId: Long = 0,
    var avatarId: String? = null,
    var username: String? = null,
    var token: String? = null,
    var hasPassword: Boolean? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var loginIdType: LoginIdType? = null,
    var canLoggedWithWhatsApp: Boolean? = null,
    var canLoggedWithGoogle: Boolean? = null,
    var canLoggedWithFacebook: Boolean? = null,
    var canLoggedInWithApple: Boolean? = null,
    var canLoggedInWithLine: Boolean? = null,
    var canLoggedInWithPassword: Boolean? = null,
    var canLoggedInWithBiometric: Boolean? = null,
    var canLoggedInWithSms: Boolean? = null,
    var lastLogin: Long = 0,
) {
    /**
     * Which id the user last signed in with.
     */
    enum class LoginIdType { PHONE, EMAIL, USERNAME }
}

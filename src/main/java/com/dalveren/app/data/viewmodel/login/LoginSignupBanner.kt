package com.dalveren.app.data.viewmodel.login

/**
 * The banner shown on the login and sign-up pages, stored as JSON ("{}" when none is set).
 */
data class LoginSignupBanner(
    val imageUrl: String? = null,
    val redirectUrl: String? = null,
)

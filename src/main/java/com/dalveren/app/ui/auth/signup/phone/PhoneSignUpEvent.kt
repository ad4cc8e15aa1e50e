package com.dalveren.app.ui.auth.signup.phone

/**
 * Posted when the phone's one-time code is verified: the token the server issued for the
 * verified number, which the log-in and sign-up flows send on with their next request.
 */
data class PhoneSignUpEvent(@JvmField val token: String?)

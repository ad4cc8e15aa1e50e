package com.dalveren.app.web.protocol

/**
 * The arguments of the phone registration route: whether it was opened from the sign-in page, and
 * the flow it came from. The navigator sends them as JSON, and the route reads them back under
 * these names.
 */
class PhoneRegistrationData(
    val isFromSignInPage: Boolean,
    val fromSource: String?,
)

package com.dalveren.app.ui.auth2.otp3rd

/**
 * One verification channel offered for an OTP (its action type code).
 */
class OtpChannel(val channelType: Int)

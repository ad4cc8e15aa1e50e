package com.dalveren.dalnezo.auth.password.model.type;

/**
 * Marks an int that names the next check of the forgot-PIN flow: 2 = OTP and 3 = KYC fields (both
 * in ForgetPasswordActivity), 4 = face matching.
 */
public @interface ForgetPasswordVerifyType {
}

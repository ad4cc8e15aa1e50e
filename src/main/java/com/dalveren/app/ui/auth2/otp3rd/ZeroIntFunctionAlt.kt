/*
 * Maps any channel to 0, giving the same results as ZeroIntFunction.
 */
package com.dalveren.app.ui.auth2.otp3rd

object ZeroIntFunctionAlt : Function1<OtpChannel, Int> {
    override fun invoke(param: OtpChannel): Int = 0
}

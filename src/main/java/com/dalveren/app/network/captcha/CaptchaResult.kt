/*
 * Outcome of a captcha: RETRY resends blocked requests, and Finished makes them cancel.
 */
package com.dalveren.app.network.captcha

import com.dalveren.app.ui.auth2.captcha.CaptchaResultData

sealed class CaptchaResult {
    object Finished : CaptchaResult()
    data class RETRY(val captchaResultData: CaptchaResultData) : CaptchaResult()
}

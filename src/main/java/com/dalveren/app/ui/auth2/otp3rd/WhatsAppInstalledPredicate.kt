/*
 * Ignores the channel; answers whether WhatsAppInstallState.INSTALLED is non-null, giving all
 * channels one answer.
 */
package com.dalveren.app.ui.auth2.otp3rd

import com.dalveren.app.ui.auth2.whatsapp.model.WhatsAppInstallState

object WhatsAppInstalledPredicate : Function1<OtpChannel, Boolean> {
    override fun invoke(param: OtpChannel): Boolean =
        WhatsAppInstallState.INSTALLED != null
}

package com.dalveren.app.ui.auth2.whatsapp.model

/**
 * Whether WhatsApp is on the device, as the third-party OTP channels report it.
 */
enum class WhatsAppInstallState {
    INSTALLED,
    NOT_INSTALLED
}

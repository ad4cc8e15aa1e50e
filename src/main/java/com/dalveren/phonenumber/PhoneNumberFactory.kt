package com.dalveren.phonenumber

import java.util.Locale

/**
 * Builds the phone number SDK's environment for this device: its country is the default region.
 */
object PhoneNumberFactory {
    @JvmStatic
    fun create(): PhoneNumberSdk.EnvironmentInfo =
        PhoneNumberSdk.EnvironmentInfo(Locale.getDefault().country.ifEmpty { "SG" })
}

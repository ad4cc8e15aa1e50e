package com.dalveren.phonenumber

/**
 * Told once PhoneNumberManager.initialize has loaded the number metadata.
 */
interface PhoneNumberInitCallback {
    fun onInitialized(data: PhoneNumberInitResult)
}

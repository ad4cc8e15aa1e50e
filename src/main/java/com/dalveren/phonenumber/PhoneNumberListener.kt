package com.dalveren.phonenumber

/**
 * Receives the outcome of a phone number check, local or remote.
 */
interface PhoneNumberListener {
    fun onResult(result: PhoneNumberResult)
}

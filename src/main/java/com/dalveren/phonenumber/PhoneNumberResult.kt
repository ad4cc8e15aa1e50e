package com.dalveren.phonenumber

/**
 * Outcome of a phone number check. Results decided on the device have origin LOCAL; those that
 * come back from the remote prefix check have origin RESPONSE.
 */
class PhoneNumberResult @JvmOverloads constructor(
    @JvmField val status: Status,
    @JvmField val origin: Origin = Origin.LOCAL
) {
    enum class Status { VALID, INVALID, UNKNOWN }

    enum class Origin { LOCAL, RESPONSE }

    val isValid: Boolean
        get() = status == Status.VALID
}

/*
 * Gson maps the JSON key phone_number onto phoneNumber, which stays null when the key is absent.
 */
package com.dalveren.addon.phonenumber.proto

import com.google.gson.annotations.SerializedName

internal data class PhoneNumberResponse(@SerializedName("phone_number") val phoneNumber: String? = null)

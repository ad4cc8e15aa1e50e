package com.dalveren.phonenumber

/**
 * Outcome of PhoneNumberManager.initialize: success is false when the region's metadata could not
 * be loaded.
 */
class PhoneNumberInitResult(@JvmField val success: Boolean)

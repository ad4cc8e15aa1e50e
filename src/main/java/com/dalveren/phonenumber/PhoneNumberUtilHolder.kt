package com.dalveren.phonenumber

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Holds the libphonenumber instance and the region that numbers without a leading "+" are read
 * in (the device's country unless set).
 */
class PhoneNumberUtilHolder(
    @JvmField val util: PhoneNumberUtil,
    @JvmField var defaultRegion: String
) {
    companion object {
        @JvmStatic
        fun create(): PhoneNumberUtilHolder =
            PhoneNumberUtilHolder(PhoneNumberUtil.getInstance(), Locale.getDefault().country.ifEmpty { "SG" })
    }
}

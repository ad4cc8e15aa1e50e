package com.dalveren.addon.application.impl

/**
 * Why no advertising id could be given; the name stands in place of the id until it is reported
 * with its message.
 */
enum class AdvertisingIdError(val message: String) {
    LAT("Limit ad tracking is enabled"),
    NoGoogleService("Google Play services is not available"),
    NoGoogleServiceRepairable("Google Play services needs to be installed, updated or enabled"),
    Exception("Failed to get the advertising id");

    companion object {
        /**
         * True when [value] is the name of one of these errors rather than an advertising id.
         */
        @JvmStatic
        fun isValidId(value: String?): Boolean = values().any { it.name == value }
    }
}

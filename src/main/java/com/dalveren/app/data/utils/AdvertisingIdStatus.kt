package com.dalveren.app.data.utils

/**
 * What is stored in place of the advertising id when none could be read: its name is the stored
 * value (LAT when the user limits ad tracking, the others when Play services or the call failed).
 */
enum class AdvertisingIdStatus {
    LAT,
    NoGoogleService,
    NoGoogleServiceRepairable,
    Exception
}

package com.dalveren.phonenumber

/**
 * Settings of the phone number SDK: the region that numbers without a leading "+" are read in.
 */
object PhoneNumberSdk {
    class EnvironmentInfo(@JvmField val region: String)
}

/*
 * Registers the phone number add-on by passing a new PhoneNumberServiceImpl, built from the
 * context and environment info, to PhoneNumberPackage.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberPackage
import com.dalveren.phonenumber.PhoneNumberSdk

class PhoneNumberService(context: Context, environmentInfo: PhoneNumberSdk.EnvironmentInfo) : PhoneNumberPackage(PhoneNumberServiceImpl(context, environmentInfo))

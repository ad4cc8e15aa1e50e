/*
 * Phone number helpers built on PhoneNumberBase, steered by two setting flags that getSkipMode
 * turns into a skip mode. Formatting, validation and the validity check each read the mode again,
 * so a setting change takes effect on the next call. validatePhoneNumber answers through an event
 * on the network event bus rather than a return value. It checks locally first and asks the remote
 * validator only about numbers that parse but are neither valid nor impossible. The properties
 * read the app component when the object first loads, so the component must exist by then.
 */
package com.dalveren.app.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.text.Editable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.phonenumber.PhoneNumberBase
import com.dalveren.phonenumber.PhoneNumberListener
import com.dalveren.phonenumber.PhoneNumberResult
import com.dalveren.phonenumber.PhoneNumberUtilHolder

object PhoneNumberValidator : PhoneNumberBase(PhoneNumberUtilHolder.create()) {
    /**
     * The !! throws if the app component is not yet set when the object first loads.
     */
    val settingConfigStore = ShopeeApplication.getInstance().appComponent!!.settingConfigStore()
    val eventBus = ShopeeApplication.getInstance().appComponent!!.networkEventBus()

    @JvmStatic
    fun formatAsYouType(context: Context, editable: Editable): Int {
        val skipMode = getSkipMode()
        if (shouldSkipFormatting(skipMode)) {
            // The input is left untouched in this case.
            return 2
        }
        return formatInput(context, editable, false, 0)
    }

    @JvmStatic
    fun formatPhoneNumber(phoneNumberContent: String?): String {
        val skipMode = getSkipMode()

        var formattedNumber: String = phoneNumberContent ?: ""

        // Null input gives "", and skipped formatting returns the text as given. A number that
        // does not parse also comes back unchanged.
        if (phoneNumberContent == null || shouldSkipFormatting(skipMode)) {
            return formattedNumber
        }
        val parsedPhoneNumber = parse(phoneNumberContent, null)
        if (parsedPhoneNumber != null) {
            formattedNumber = format(parsedPhoneNumber)
        }

        return formattedNumber
    }

    @JvmStatic
    fun validatePhoneNumber(phoneNumberContent: String) {
        val skipMode = getSkipMode()
        // Every outcome, local or remote, reaches callers only through phoneNumberResultEvent.
        val listener = object : PhoneNumberListener {
            override fun onResult(result: PhoneNumberResult) {
                val event = eventBus.instance.phoneNumberResultEvent
                event.data = result
                event.fire()
            }
        }

        // Text that is already in formatted form counts as valid without being parsed.
        if (shouldSkipValidation(skipMode) || isFormattedNumber(phoneNumberContent)) {
            listener.onResult(PhoneNumberResult(PhoneNumberResult.Status.VALID))
            return
        }

        val parsedNumber = parse(phoneNumberContent, null)
        if (parsedNumber == null) {
            listener.onResult(PhoneNumberResult(PhoneNumberResult.Status.INVALID))
            return
        }
        if (isValidNumber(parsedNumber)) {
            // valid phone number
            listener.onResult(PhoneNumberResult(PhoneNumberResult.Status.VALID))
            return
        } else if (isNotPossible(parsedNumber)) {
            listener.onResult(PhoneNumberResult(PhoneNumberResult.Status.INVALID))
            return
        } else {
            val countryCode = parsedNumber.countryCode.toString()
            val nationalNumber = parsedNumber.nationalNumber.toString()
            val numberWithCountryCode = countryCode + nationalNumber
            // Joins the country code and the national digits: 65 and 81234567 give "6581234567".
            // The remote validator receives the same listener.
            getRemoteValidator().validateRemote(numberWithCountryCode, true, listener)
            return
        }
    }

    fun getSkipMode(): Int {
        val skipValidation = settingConfigStore.isSkipPhoneValidationEnabled
        val skipFormatting = settingConfigStore.isSkipPhoneFormattingEnabled

        // Validation and formatting both skipped maps to 3, validation only to 1, formatting only
        // to 2, and neither to 0.
        return when (skipValidation to skipFormatting) {
            true to true -> 3
            true to false -> 1
            false to true -> 2
            else -> 0
        }
    }

    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean {
        val skipMode = getSkipMode()
        return super.isValid(number, skipMode)
    }

    /**
     * The number as the server takes it: country code and national number digits, e.g.
     * "6581234567" for "+65 8123 4567". A number without "+" that is valid read with its first
     * digits as the country code carries it already ("66812348714" stays); other numbers without
     * "+" are read in the holder's region. Text that does not parse comes back unchanged.
     */
    fun normalize(phone: String): String {
        // removePrefix keeps an existing "+" from doubling. The reading with a forced "+" is kept
        // only if it is valid; otherwise the plain parse is tried, and failing that the input is
        // returned.
        val parsed = parse("+" + phone.removePrefix("+"), null)?.takeIf { isValidNumber(it) } ?: parse(phone, null) ?: return phone
        return "${parsed.countryCode}${parsed.nationalNumber}"
    }

    /**
     * The name the phone's address book keeps for [number], "" when it has none or the address
     * book can't be read. Unless [skipMode] skips formatting, the number is looked up formatted.
     */
    fun getStoreName(context: Context, number: String?, skipMode: Int): String {
        if (number.isNullOrEmpty()) return ""
        val lookup = if (shouldSkipFormatting(skipMode)) number else parse(number, null)?.let { format(it) } ?: number
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(lookup))
        return try {
            // use closes the cursor. Only the first match is read, and a null name becomes "".
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) ?: "" else ""
            } ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}

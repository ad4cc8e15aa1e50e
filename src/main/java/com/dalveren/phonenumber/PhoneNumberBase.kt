package com.dalveren.phonenumber

import android.content.Context
import android.text.Editable
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Collections

/**
 * Phone number parsing, formatting and validation on top of libphonenumber. A skip mode carries
 * bit 1 for "skip validation" and bit 2 for "skip formatting".
 */
open class PhoneNumberBase(private val holder: PhoneNumberUtilHolder) {
    private val util: PhoneNumberUtil = holder.util
    private val formattedNumbers: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val remote by lazy { PhoneNumberRemoteValidator() }

    fun shouldSkipValidation(skipMode: Int): Boolean = skipMode and 1 != 0

    fun shouldSkipFormatting(skipMode: Int): Boolean = skipMode and 2 != 0

    /** Null when the text cannot be read as a number; a null region means the holder's region. */
    fun parse(number: String, region: String?): Phonenumber.PhoneNumber? {
        return try {
            util.parse(number, region ?: holder.defaultRegion)
        } catch (e: NumberParseException) {
            null
        }
    }

    /** International form, e.g. "+65 8123 4567"; remembered so isFormattedNumber knows it. */
    fun format(number: Phonenumber.PhoneNumber): String {
        val text = util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        formattedNumbers.add(text)
        return text
    }

    /** True for text that format() produced, so it need not be parsed again. */
    fun isFormattedNumber(number: String): Boolean = formattedNumbers.contains(number)

    fun isValidNumber(number: Phonenumber.PhoneNumber): Boolean = util.isValidNumber(number)

    fun isNotPossible(number: Phonenumber.PhoneNumber): Boolean = !util.isPossibleNumber(number)

    fun getRemoteValidator(): PhoneNumberRemoteValidator = remote

    /**
     * Reformats the digits (and a leading "+") of the field as they would be typed. Returns 0 when
     * the text is a valid number, 1 while it may still become one, -1 when it cannot (too long,
     * unknown country code). With international set, a national number is shown with its "+"
     * country code. The type selects the formatting region: 0 is the holder's region.
     */
    fun formatInput(context: Context, editable: Editable, international: Boolean, type: Int): Int {
        val region = if (type == 0) holder.defaultRegion else util.getRegionCodeForCountryCode(type)
        val raw = editable.toString()
        val formatter = util.getAsYouTypeFormatter(region)
        var typed = ""
        raw.forEachIndexed { index, c ->
            if (c.isDigit() || (c == '+' && index == 0)) {
                typed = formatter.inputDigit(c)
            }
        }
        var unreadable = false
        val parsed = try {
            util.parse(raw, region)
        } catch (e: NumberParseException) {
            unreadable = e.errorType == NumberParseException.ErrorType.TOO_LONG ||
                e.errorType == NumberParseException.ErrorType.INVALID_COUNTRY_CODE
            null
        }
        var text = typed
        if (international && parsed != null && !raw.trimStart().startsWith("+")) {
            text = util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }
        if (text.isNotEmpty() && text != raw) {
            editable.replace(0, editable.length, text)
        }
        return when {
            parsed == null -> if (unreadable) -1 else 1
            util.isValidNumber(parsed) -> 0
            util.isPossibleNumberWithReason(parsed) == PhoneNumberUtil.ValidationResult.TOO_LONG ||
                util.isPossibleNumberWithReason(parsed) == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE -> -1
            else -> 1
        }
    }

    /** A skipped validation accepts any non-blank text; otherwise the number must be valid. */
    open fun isValid(number: String?, skipMode: Int): Boolean {
        if (number.isNullOrBlank()) return false
        if (shouldSkipValidation(skipMode)) return true
        val parsed = parse(number, null) ?: return false
        return util.isValidNumber(parsed)
    }
}

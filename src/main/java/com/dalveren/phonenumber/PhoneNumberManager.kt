package com.dalveren.phonenumber

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Phone number formatting and validation in the region of an EnvironmentInfo. skipMode has the
 * bits of PhoneNumberBase (1 skips validation, 2 skips formatting). initialize loads the region's
 * metadata off the calling thread and then tells the callback.
 */
class PhoneNumberManager @JvmOverloads constructor(
    environmentInfo: PhoneNumberSdk.EnvironmentInfo,
    private val executor: Executor = Executors.newSingleThreadExecutor()
) : PhoneNumberBase(PhoneNumberUtilHolder(PhoneNumberUtil.getInstance(), environmentInfo.region)) {

    private val region = environmentInfo.region

    /** International form of the number, or the text as given when it cannot be read. */
    fun formatNumber(context: Context, number: String, skipMode: Int): String {
        if (shouldSkipFormatting(skipMode) || isFormattedNumber(number)) return number
        val parsed = parse(number, region) ?: return number
        return format(parsed)
    }

    fun isValidNumber(number: String, skipMode: Int): Boolean = isValid(number, skipMode)

    fun initialize(skipMode: Int, callback: PhoneNumberInitCallback) {
        executor.execute {
            val loaded = try {
                PhoneNumberUtil.getInstance().getExampleNumber(region) != null
            } catch (e: RuntimeException) {
                false
            }
            callback.onInitialized(PhoneNumberInitResult(loaded))
        }
    }
}

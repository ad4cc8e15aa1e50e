package com.dalveren.addon.contactpicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.contactpicker.ContactPicker
import com.google.android.datatransport.runtime.scheduling.persistence.m

/**
 * JavaScript finds this module by NAME, "GAContactPicker". pickContact opens the provider's contact
 * picker; the picked contact is read through the provider and resolves [promise] (see
 * persistence.m, which clears it).
 */
@ReactModule(name = ContactPickerReactModule.NAME)
internal class ContactPickerReactModule(reactContext: ReactApplicationContext, private val provider: ContactPicker) :
    ReactContextBaseJavaModule(reactContext) {

    /** The promise of the latest pick; a newer pick replaces an unanswered one. */
    var promise: Promise? = null

    init {
        reactContext.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                // 3 is the request code of the provider's pick intent. A cancelled pick resolves the
                // promise with error 1, as a failed read does.
                val contactUri = data?.data
                if (requestCode == 3 && resultCode == Activity.RESULT_OK && activity != null && contactUri != null) {
                    provider.readContact(activity.contentResolver, contactUri, m(this@ContactPickerReactModule))
                } else if (requestCode == 3) {
                    this@ContactPickerReactModule.promise?.resolve(DataResponse.error(1, ""))
                    this@ContactPickerReactModule.promise = null
                }
            }
        })
    }

    override fun getName() = NAME

    /** Without a current activity nothing opens and the promise resolves with error 1. */
    @ReactMethod
    fun pickContact(promise: Promise) {
        val activity = currentActivity ?: return promise.resolve(DataResponse.error(1, ""))
        this.promise = promise
        provider.openPicker(activity)
    }

    companion object {
        const val NAME = "GAContactPicker"
    }
}

package com.dalveren.addon.contactpicker

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import com.dalveren.addon.contactpicker.proto.GetContactRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.addon.contactpicker.proto.PickContactResult

/**
 * Lets pages pick one phone contact (openPicker, then readContact on the picked uri) or list the
 * contacts known to the app (fetchContacts, after requestPermission).
 */
interface ContactPicker {

    fun interface ResultCallback<T> {
        fun onResult(result: T)
    }

    fun openPicker(activity: Activity)

    fun readContact(resolver: ContentResolver, contactUri: Uri, cb: ResultCallback<PickContactResult>)

    /** Asks for the contacts permission; [onGranted] runs once it is granted. */
    fun requestPermission(activity: Activity, onGranted: () -> Unit)

    fun fetchContacts(params: GetContactRequest, callback: ResultCallback<GetContactResponse>)
}

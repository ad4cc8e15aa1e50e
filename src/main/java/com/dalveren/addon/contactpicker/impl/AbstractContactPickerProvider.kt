/*
 * Opens the system contact picker filtered to phone entries and sends the chosen contact's lookup
 * to ReactThreadUtil.execute. Both overrides are final, so subclasses keep this flow unchanged.
 */
package com.dalveren.addon.contactpicker.impl

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import com.google.firebase.perf.transport.d
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.react.sdk.util.ReactThreadUtil

abstract class AbstractContactPickerProvider : ContactPicker {
    final override fun openPicker(activity: Activity) {
        // setDataAndType sets both at once, because calling setData and setType separately on an
        // Intent clears the other value.
        val intent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(
                    Uri.parse("content://contacts"),
                    ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            )
        }
        // 3 is the request code of the contact pick
        activity.startActivityForResult(intent, 3)
    }

    final override fun readContact(
            resolver: ContentResolver,
            contactUri: Uri,
            cb: ContactPicker.ResultCallback<PickContactResult>
    ) {
        // The resolver, contact uri, callback and 2 are passed to d, and what it returns runs
        // through ReactThreadUtil.execute.
        ReactThreadUtil.execute(d(resolver, contactUri, cb, 2))
    }
}

package com.dalveren.addon.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * Lets a web page's file inputs pick files: the page's chooser is started for a result, and the
 * activity hands that result back through [delegate], which gives the picked files to the page.
 */
class FilePickerHelper {
    @JvmField
    val delegate = Delegate()

    class Delegate {
        /** The page's callback waiting for the files of the chooser started last. */
        private var pending: ValueCallback<Array<Uri>>? = null

        /** Starts the chooser the page asked for; a request still waiting is answered with nothing. */
        fun pick(activity: Activity, callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
            pending?.onReceiveValue(null)
            pending = callback
            activity.startActivityForResult(params.createIntent(), REQUEST_CODE)
            return true
        }

        /** Gives the page the files picked (null when the pick was cancelled). */
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) {
                return
            }
            val callback = pending ?: return
            pending = null
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        }
    }

    companion object {
        const val REQUEST_CODE = 0x7f1c
    }
}

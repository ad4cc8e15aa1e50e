/*
 * Function object giving a Uri's string form.
 */
package com.dalveren.app.ui.gallery.helper

import android.net.Uri

object UriToString : (Uri) -> String {
    override fun invoke(uri: Uri): String {
        return uri.toString()
    }
}

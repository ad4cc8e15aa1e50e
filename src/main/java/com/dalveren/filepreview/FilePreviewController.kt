package com.dalveren.filepreview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.dalveren.addon.filepreview.FilePreviewAddon
import java.io.File

/**
 * What a file preview does beyond showing the file: hand it to another app that can open it.
 * It is the file preview add-on the app components hand out.
 */
open class FilePreviewController : FilePreviewAddon() {

    /**
     * Opens [path] in another app: a local file (when [isLocalFile]) through the app's file
     * provider, anything else as the uri it is. False when no app takes it.
     */
    open fun openInOtherApp(context: Context, path: String, isLocalFile: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            if (isLocalFile) {
                val file = File(path)
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                intent.setDataAndType(uri, mimeTypeOf(file.name))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.data = Uri.parse(path)
            }
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            return false
        } catch (e: IllegalArgumentException) {
            // The file lies outside the provider's folders, or no provider is declared.
            return false
        }
    }

    companion object {
        @JvmStatic
        fun mimeTypeOf(fileName: String): String {
            val extension = fileName.substringAfterLast('.', "").lowercase()
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }
    }
}

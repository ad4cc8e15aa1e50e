package com.dalveren.addon.clipboard.impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.dalveren.addon.clipboard.ClipboardProvider

/**
 * Clipboard through the system ClipboardManager. showToast is left to subclasses, which may
 * confirm a copy to the user.
 */
open class ClipboardProviderImpl(val context: Context) : ClipboardProvider {

    private val clipboardManager: ClipboardManager?
        get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    open fun isClipboardAvailable(): Boolean = clipboardManager != null

    override fun copyToClipboard(text: String, showToast: Boolean): Boolean {
        val manager = clipboardManager ?: return false
        return try {
            manager.setPrimaryClip(ClipData.newPlainText(null, text))
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun clearClipboard(): Boolean {
        val manager = clipboardManager ?: return false
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                manager.clearPrimaryClip()
            } else {
                manager.setPrimaryClip(ClipData.newPlainText(null, ""))
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}

package com.dalveren.addon.clipboard

/**
 * The device clipboard as the bridges use it.
 */
interface ClipboardProvider {
    /**
     * True when the text was placed on the clipboard.
     */
    fun copyToClipboard(text: String, showToast: Boolean): Boolean

    /**
     * True when the clipboard was cleared.
     */
    fun clearClipboard(): Boolean
}

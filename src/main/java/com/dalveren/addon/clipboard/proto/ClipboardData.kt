package com.dalveren.addon.clipboard.proto

object ClipboardData {
    /**
     * The first item of the clipboard with the clip's first MIME type.
     */
    data class ClipboardContent(val mimeType: String, val text: String) {
        companion object {
            @JvmField
            val EMPTY = ClipboardContent("", "")
        }
    }
}

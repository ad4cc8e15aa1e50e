package com.dalveren.app.react.modules.app.dynamicfeatures

/**
 * Result codes of the module download report. Failures report the store's own error code, which
 * is 0 or negative, so these stay apart from it.
 */
enum class DownloadResultCode(val value: Int) {
    SUCCESS(0),
    CANCELLED(1),
}

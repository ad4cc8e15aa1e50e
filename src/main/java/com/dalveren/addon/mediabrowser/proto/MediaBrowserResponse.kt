package com.dalveren.addon.mediabrowser.proto

import com.dalveren.addon.common.BaseResponse2

/**
 * How browsing ended: [error] 0 when the browser was shown and closed, else the failure with
 * [errorMessage].
 */
class MediaBrowserResponse(val error: Int = 0, val errorMessage: String? = null) : BaseResponse2() {

    companion object {
        const val ERROR_INVALID_PARAMS = 1
        const val ERROR_NO_ACTIVITY = 2

        @JvmStatic
        fun success() = MediaBrowserResponse()

        @JvmStatic
        fun error(code: Int, message: String?) = MediaBrowserResponse(code, message)
    }
}

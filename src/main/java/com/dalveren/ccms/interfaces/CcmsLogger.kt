package com.dalveren.ccms.interfaces

import org.json.JSONObject

/**
 * The app's sink for the configuration centre's reports, set on CcmsConfig.Builder; each download
 * result arrives as {"key", "code", "url"}.
 */
interface CcmsLogger {
    fun log(event: JSONObject)
}

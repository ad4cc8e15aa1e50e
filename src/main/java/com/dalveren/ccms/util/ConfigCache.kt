package com.dalveren.ccms.util

/** The configuration snapshots shared by the centre's stores; a new CcmsConfig clears both. */
object ConfigCache {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null
}

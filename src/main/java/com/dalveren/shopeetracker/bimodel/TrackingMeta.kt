package com.dalveren.shopeetracker.bimodel

/** App-wide values stamped on every tracking record. */
class TrackingMeta {
    enum class Platform(val value: String) {
        ANDROID("android")
    }

    var appId: Int = 0
    var app_version: String? = null
    var locale: String? = null
    var finger_print: String? = null
    var advertising_id: String? = null
    var install_channel: Int = 0
    var install_channel_str: String? = null
    var af_pre_install_name: String? = null
    var platform: Platform = Platform.ANDROID
    var cookies: TrackingCookie? = null
}

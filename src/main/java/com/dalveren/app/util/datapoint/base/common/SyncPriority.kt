package com.dalveren.app.util.datapoint.base.common

/**
 * What started a data point sync; value is the trigger source sent with the data.
 */
enum class SyncPriority(val value: String) {
    APP_LAUNCH("app_launch"),
    BACKGROUND("background"),
    MANUAL_LOGIN("manual_login"),
    SIGN_UP("sign_up"),
}

/*
 * Holds a no-argument function that uploads the SDK log at once when called.
 */
package com.dalveren.app.ui.auth2.login.spp

import com.dalveren.sdk.util.SdkUtil

val SppLogFlushAction: Function0<Unit> = {
    SdkUtil.uploadLogNow()
}

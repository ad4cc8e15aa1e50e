/*
 * Applies screen requests straight to an Activity window: brightness goes through the window's
 * layout attributes, and auto-lock and secure mode go through window flags. It keeps no state, so
 * each call acts only on the window it is given and the latest call wins.
 */
package com.dalveren.addon.screen.impl

import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.addon.screen.proto.SetSecureFlagRequest

class DeviceScreenProviderImpl : ScreenController {

    override fun resetScreen(activity: Activity) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // Assigning the attributes back is what makes the window apply the change.
        activity.window.attributes = lp
    }

    override fun setBrightness(activity: Activity, data: BrightnessRequest) {
        val targetBrightness = data.brightness
        // Both ends are inclusive: 0.0 and 1.0 pass, while -0.5, 1.01 or NaN throw.
        if (targetBrightness !in 0f..1f) {
            throw IllegalArgumentException("brightness must be between 0.0 to 1.0 (inclusive)")
        }
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.screenBrightness = targetBrightness
        activity.window.attributes = lp
    }

    override fun setAutoLock(context: Context, data: AutoLockRequest) {
        val window: Window = (context as Activity).window
        // With auto-lock enabled the screen is allowed to turn off
        if (data.isEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun setSecureFlag(activity: Activity, data: SetSecureFlagRequest) {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        if (data.isEnabled) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

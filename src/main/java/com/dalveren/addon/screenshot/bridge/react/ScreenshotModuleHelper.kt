package com.dalveren.addon.screenshot.bridge.react

import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

/**
 * This helper holds the provider and the listeners its host registered; initHelper creates one per
 * host activity, and module methods reach the provider through it.
 */
class ScreenshotModuleHelper(val provider: ScreenshotController) : ReactModuleHelper() {
    val listeners = ArrayList<ScreenshotListener>()
}

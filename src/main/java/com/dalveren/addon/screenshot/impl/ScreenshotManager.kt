package com.dalveren.addon.screenshot.impl

import com.dalveren.addon.screenshot.ScreenshotAddon
import com.dalveren.addon.screenshot.ScreenshotController

/** The screenshot add-on of the app: its bridges and React module act on the given controller. */
class ScreenshotManager(provider: ScreenshotController) : ScreenshotAddon(provider)

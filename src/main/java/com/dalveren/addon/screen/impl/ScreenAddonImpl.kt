package com.dalveren.addon.screen.impl

import com.dalveren.addon.screen.ScreenAddon

/**
 * The screen add-on that the app component builds, over the device's window brightness and lock.
 */
class ScreenAddonImpl : ScreenAddon(DeviceScreenProviderImpl())

package com.dalveren.addon.notify.bridge.impl

import com.dalveren.addon.notify.bridge.NotifyBridge
import com.dalveren.addon.notify.bridge.NotifyBridgeAddon

/**
 * The notify add-on over the app's dispatcher.
 */
class NotifyBridgeImpl(bridge: NotifyBridge) : NotifyBridgeAddon(bridge)

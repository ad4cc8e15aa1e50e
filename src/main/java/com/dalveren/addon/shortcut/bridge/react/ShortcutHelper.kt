/*
 * Module helper whose only state is the ShortcutHandler that the shortcut tasks call.
 */
package com.dalveren.addon.shortcut.bridge.react

import com.dalveren.addon.shortcut.ShortcutHandler
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

class ShortcutHelper(val provider: ShortcutHandler) : ReactModuleHelper()

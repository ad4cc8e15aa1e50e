package com.dalveren.addon.shortcut.impl

import com.dalveren.addon.shortcut.ShortcutAddon

/** The shortcut add-on built on the app's shortcut handler. */
class ShortcutAddonImpl(handler: com.dalveren.addon.shortcut.ShortcutHandler) : ShortcutAddon(handler)

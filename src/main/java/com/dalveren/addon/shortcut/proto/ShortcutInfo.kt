package com.dalveren.addon.shortcut.proto

/**
 * What the handler knows of a shortcut; [status] is sent back to JS as ShortcutExistResponse.
 */
data class ShortcutInfo(val status: Int)

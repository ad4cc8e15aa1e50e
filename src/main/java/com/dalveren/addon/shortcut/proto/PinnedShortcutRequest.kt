package com.dalveren.addon.shortcut.proto

/**
 * The JSON request of addPinnedShortcut, parsed with Gson and handed unread to the shortcut handler.
 */
class PinnedShortcutRequest

package com.dalveren.addon.shortcut.impl

import android.app.Activity
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.pm.ShortcutManagerCompat
import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest
import com.dalveren.addon.shortcut.proto.ShortcutInfo
import com.dalveren.app.intentlauncher.IntentLauncher

/**
 * The app's shortcut handler: asks the launcher, through the system shortcut manager, whether
 * pinned shortcuts are supported and which are pinned.
 */
class ShortcutHandler(
    private val context: Context,
    private val intentLauncher: IntentLauncher
) : com.dalveren.addon.shortcut.ShortcutHandler {

    /** Status 1 when a pinned shortcut has this id, else 0. */
    override fun queryShortcut(internalShortcutId: String): ShortcutInfo {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return ShortcutInfo(0)
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return ShortcutInfo(0)
        val pinned = manager.pinnedShortcuts.any { it.id == internalShortcutId }
        return ShortcutInfo(if (pinned) 1 else 0)
    }

    override fun isSupported(): Boolean =
        ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    /**
     * The request carries no shortcut (no id, label or target), so nothing can be pinned: false
     * where the launcher cannot pin, else an error for the caller to report.
     */
    override fun pinShortcut(activity: Activity, params: PinnedShortcutRequest): Boolean {
        if (!isSupported()) return false
        throw IllegalArgumentException("the pinned shortcut request names no shortcut")
    }
}

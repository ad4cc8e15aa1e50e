package com.dalveren.addon.shortcut.impl

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest
import com.dalveren.app.intentlauncher.IntentLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutHandlerTest {

    private val handler = ShortcutHandler(RuntimeEnvironment.getApplication(), IntentLauncher())

    @Test
    fun queryShortcut_unpinnedIdHasStatusZero() {
        assertEquals(0, handler.queryShortcut("no-such-shortcut").status)
    }

    @Test
    fun pinShortcut_requestNamingNoShortcutNeverPins() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (handler.isSupported) {
            assertThrows(IllegalArgumentException::class.java) { handler.pinShortcut(activity, PinnedShortcutRequest()) }
        } else {
            assertFalse(handler.pinShortcut(activity, PinnedShortcutRequest()))
        }
    }
}

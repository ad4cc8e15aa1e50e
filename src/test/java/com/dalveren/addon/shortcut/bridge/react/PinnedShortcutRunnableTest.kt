package com.dalveren.addon.shortcut.bridge.react

import android.app.Activity
import com.dalveren.addon.shortcut.ShortcutHandler
import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest
import com.dalveren.addon.shortcut.proto.ShortcutInfo
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class PinnedShortcutRunnableTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun handler(pin: () -> Boolean) = object : ShortcutHandler {
        override fun queryShortcut(internalShortcutId: String?) = ShortcutInfo(0)
        override fun isSupported() = true
        override fun pinShortcut(activity: Activity, params: PinnedShortcutRequest) = pin()
    }

    private fun answer(outcome: String): JsonObject =
        JsonParser.parseString(outcome.removePrefix("resolve:")).asJsonObject

    @Test
    fun pinningAnswersWhetherItWorked() {
        val outcomes = RecordingPromise.queue()
        PinnedShortcutRunnable(BridgeCallback(RecordingPromise(outcomes)), ShortcutHelper(handler { true }),
            activity, PinnedShortcutRequest()).run()
        val answer = answer(RecordingPromise.next(outcomes))
        assertEquals(0, answer.get("error").asInt)
        assertEquals(true, answer.getAsJsonObject("data").get("isSuccess").asBoolean)
    }

    @Test
    fun aFailingHandlerAnswersAnErrorWithItsMessage() {
        val outcomes = RecordingPromise.queue()
        PinnedShortcutRunnable(BridgeCallback(RecordingPromise(outcomes)),
            ShortcutHelper(handler { throw FileNotFoundException("no icon") }),
            activity, PinnedShortcutRequest()).run()
        val answer = answer(RecordingPromise.next(outcomes))
        assertEquals(1, answer.get("error").asInt)
        assertEquals("no icon", answer.get("errorMessage").asString)
    }
}

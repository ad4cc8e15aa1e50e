package com.dalveren.addon.file.impl

import com.dalveren.addon.shortcut.bridge.react.ShortcutHelper
import com.dalveren.addon.shortcut.impl.ShortcutHandler
import com.dalveren.app.intentlauncher.IntentLauncher
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileCallbackTaskTest {

    @Test
    fun shortcutCheckWithoutAnIdAnswersAnError() {
        val outcomes = RecordingPromise.queue()
        val helper = ShortcutHelper(ShortcutHandler(RuntimeEnvironment.getApplication(), IntentLauncher()))
        FileCallbackTask(BridgeCallback(RecordingPromise(outcomes)), helper, null).run()
        val answer = JsonParser.parseString(RecordingPromise.next(outcomes).removePrefix("resolve:")).asJsonObject
        assertEquals(1, answer.get("error").asInt)
    }
}

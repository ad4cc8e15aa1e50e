package com.dalveren.livechat.addon.chat

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.core.context.FreshProcess
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ResultCallback
import com.dalveren.livechat.chatcore.ChatCore
import com.renreren.common.util.screen.Logger2
import com.google.gson.JsonObject
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** The chat web page's "toggleShow" through the chat bridge: the host hears whether the page asked for the bubble. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatWebBridgeTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
        ChatCore.getInstance().isInitialized = false
        ChatCore.getInstance().chatBotPresenter = null
        ChatCore.application = null
        Logger2.postLaunchDone = false
    }

    @Test
    fun toggleShowTellsTheHostTheBubbleState() {
        val app = RuntimeEnvironment.getApplication()
        // The live chat plugin starts as the app starts a dynamic feature once its module is there;
        // its last step, the React modules, needs React's native libraries, which a JVM can't load.
        runCatching { PluginInitHelper.initLazyPlugin(PluginRegistry.plugins.first { it.pluginId == "livechat" }) }
        ShadowLooper.idleMainLooper()
        assertTrue(ChatCore.getInstance().isInitialized)
        val events = ArrayList<JsonObject>()
        ServiceRouter.register(ResultCallback::class.java) {
            object : ResultCallback {
                override fun onResult(result: Any?) {
                    events.add(result as JsonObject)
                }
            }
        }
        val bridge = ChatWebBridge(app)
        val answer = bridge.buildMessage(
            """{"action":"toggleShow","data":{"session_key":"s1","session_id":"9","chat_status":40,"show":true}}"""
        )
        // the page hears the handled call's answer, and a call without data its error
        assertEquals("""{"error":0,"errorMessage":"","data":{}}""", answer.toJson())
        assertEquals("""{"error":-1,"errorMessage":"chatData should be not null"}""", bridge.buildMessage("").toJson())
        ShadowLooper.idleMainLooper()
        val toggled = events.filter { it.get("type").asString == "chatFloatingBubbleStatusUpdate" }
        // The page asked for the bubble: show 1 (the bubble's own event, once it is on screen, says 2).
        assertTrue(events.toString(), toggled.any { it.getAsJsonObject("data").get("show").asInt == 1 })
    }
}

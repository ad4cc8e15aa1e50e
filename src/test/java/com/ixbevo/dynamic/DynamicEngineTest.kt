package com.ixbevo.dynamic

import android.os.Looper
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.node.BaseNode
import com.ixbevo.dynamic.base.node.RootNode
import com.ixbevo.dynamic.render.DUTextNode
import com.ixbevo.dynamic.render.FloatingNode
import com.ixbevo.dynamic.render.DUTimerNode
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.view.DUTimerView
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView
import com.ixbevo.dynamic.render.view.loop.LoopView
import com.ixbevo.dynamic.wrapper.ConfigReader
import com.ixbevo.dynamic.wrapper.DynamicWrapper
import com.ixbevo.dynamic.wrapper.JsonHelper
import com.ixbevo.dynamic.wrapper.StorageWrapper
import com.ixbevo.dynamic.wrapper.WrapperEntry
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DynamicEngineTest {

    @Test
    fun parseTemplateBuildsTheNodeTreeOfTheRegisteredTagsAndSkipsUnknownOnes() {
        DynamicEngine.application = RuntimeEnvironment.getApplication()
        DynamicEngine.parser.register("root", RootNode.RootNodeFactory())
        DynamicEngine.parser.register("text", DUTextNode.Factory())

        val template = DynamicEngine.parseTemplate(
            "home", "banner",
            """{"type":"root","children":[{"type":"text","text":"Hi"},{"type":"noSuchWidget"}]}"""
        )

        val root = template!!.rootNode!!
        assertSame(template, template.context.template)
        assertEquals("home", template.context.accessKey)
        assertEquals(1, root.getChildren().size)
        val text = root.getChildren()[0] as BaseNode
        assertEquals("text", text.getTag())
        assertEquals(JsonPrimitive("Hi"), text.attributes["text"])
    }

    @Test
    fun aTemplateThatIsNoJsonObjectParsesToNoneSoItsPageLeavesItOut() {
        DynamicEngine.application = RuntimeEnvironment.getApplication()

        assertNull(DynamicEngine.parseTemplate("home", "banner", "{not json"))
        assertNull(DynamicEngine.parseTemplate("home", "banner", "[]"))
    }

    @Test
    fun aCountdownTimerTicksDownToItsTarget() {
        // the default countdown mode, 2.5 s before its target: it shows the seconds left, then 00 after its ticks
        withTimer("\"second\"", System.currentTimeMillis() + 2500) { timer ->
            val adapter = (timer.view as DUTimerView).adapter as DUTimerView.TimerAdapter
            assertNotEquals("00", adapter.data.single().value)

            val end = System.currentTimeMillis() + 6000
            while (adapter.data.single().value != "00" && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("00", adapter.data.single().value)
        }
    }

    @Test
    fun aCountdownTimerThirtyDaysAheadShowsItsDaysAndHours() {
        // 30 days, 2 hours and 30 minutes ahead: more milliseconds than an Int holds
        withTimer("\"day\",\"hour\"", System.currentTimeMillis() + ((30L * 24 + 2) * 60 + 30) * 60 * 1000) { timer ->
            timer.cancelTimer()

            assertEquals(listOf("30", ":", "02"), ((timer.view as DUTimerView).adapter as DUTimerView.TimerAdapter).data.map { it.value })
        }
    }

    /** Parses and binds a page whose one node is a timer of the given format and target, then checks it. */
    private fun withTimer(format: String, target: Long, check: (DUTimerNode) -> Unit) {
        DynamicEngine.application = RuntimeEnvironment.getApplication()
        DynamicEngine.parser.register("root", RootNode.RootNodeFactory())
        DynamicEngine.parser.register("timer", DUTimerNode.Factory())
        // the page's expressions read their values through its wrapper's JSON helper (locale "en")
        val jsonHelper = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(JsonHelper::class.java)
        ) { _, method, _ -> if (method.name == "getName") "en" else null } as JsonHelper
        val impl = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(DynamicWrapper::class.java)
        ) { _, method, _ -> if (method.name == "getJsonHelper") jsonHelper else null } as DynamicWrapper
        WrapperRegistry.wrappers["timer-page"] = WrapperEntry("timer-page", impl)
        try {
            val template = DynamicEngine.parseTemplate(
                "timer-page", "banner",
                """{"type":"root","children":[{"type":"timer","format":[$format],"targetTimestamp":"$target"}]}"""
            )
            val timer = template!!.rootNode!!.getChildren()[0] as DUTimerNode
            timer.bindNode(FrameLayout(RuntimeEnvironment.getApplication()), RenderNode.NodeType.NODE_TYPE_NORMAL, null, 0)
            check(timer)
        } finally {
            WrapperRegistry.wrappers.remove("timer-page")
        }
    }

    @Test
    fun aLoopDrawsTheIndicatorOfItsSelectedPage() {
        val themed = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val loop = LoopView(DUContext(themed, "loop-page", "banner"))
        loop.adapter.setItems(listOf(JsonObject(), JsonObject()))

        loop.viewPager.setCurrentItem(1, false)

        assertSame(loop.selectedDrawable, loop.tabLayout.getTabAt(1)!!.customView!!.background)
    }

    @Test
    fun aBubbleWithOnlyATotalLimitStaysHiddenOnceClosedThatOften() {
        DynamicEngine.application = RuntimeEnvironment.getApplication()
        DynamicEngine.parser.register("root", RootNode.RootNodeFactory())
        DynamicEngine.parser.register("floatingBubble", FloatingNode.Factory())
        // the bubble of material m1 was closed once before; no remote config is set (locale "en")
        val helpers = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(StorageWrapper::class.java, ConfigReader::class.java, JsonHelper::class.java)
        ) { _, method, args ->
            when {
                method.name == "getName" -> "en"
                method.name == "getObject" && args[0] == "DUFloatingNode_Key_total_m1" -> JsonPrimitive(1)
                else -> null
            }
        }
        val impl = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(DynamicWrapper::class.java)
        ) { _, method, _ -> helpers.takeIf { method.returnType.isInstance(it) } } as DynamicWrapper
        // a bubble view without an access key is the one the page's nodes with key "" bind
        val bubble = DynamicFloatingView(RuntimeEnvironment.getApplication(), null)
        WrapperRegistry.wrappers[""] = WrapperEntry("", impl)
        try {
            val template = DynamicEngine.parseTemplate(
                "", "banner",
                """{"type":"root","children":[{"type":"floatingBubble","materialID":"m1","displayTotalLimit":1}]}"""
            )
            (template!!.rootNode!!.getChildren()[0] as FloatingNode)
                .bindNode(FrameLayout(RuntimeEnvironment.getApplication()), RenderNode.NodeType.NODE_TYPE_NORMAL, null, 0)

            assertEquals(View.GONE, bubble.visibility)
        } finally {
            WrapperRegistry.wrappers.remove("")
        }
    }

    @Test
    fun aTextWithAHalfPixelBorderStillGetsItsPadding() {
        DynamicEngine.application = RuntimeEnvironment.getApplication()
        DynamicEngine.parser.register("root", RootNode.RootNodeFactory())
        DynamicEngine.parser.register("text", DUTextNode.Factory())
        val jsonHelper = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(JsonHelper::class.java)
        ) { _, method, _ -> if (method.name == "getName") "en" else null } as JsonHelper
        val impl = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(DynamicWrapper::class.java)
        ) { _, method, _ -> if (method.name == "getJsonHelper") jsonHelper else null } as DynamicWrapper
        WrapperRegistry.wrappers["text-page"] = WrapperEntry("text-page", impl)
        try {
            val template = DynamicEngine.parseTemplate(
                "text-page", "banner",
                """{"type":"root","children":[{"type":"text","padding":"4px","borderWidth":"0.5px"}]}"""
            )
            val text = template!!.rootNode!!.getChildren()[0] as DUTextNode
            text.bindNode(FrameLayout(RuntimeEnvironment.getApplication()), RenderNode.NodeType.NODE_TYPE_NORMAL, null, 0)

            assertEquals(4, text.view!!.paddingLeft)
        } finally {
            WrapperRegistry.wrappers.remove("text-page")
        }
    }
}

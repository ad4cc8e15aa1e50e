package com.ixbevo.dynamic

import com.google.gson.JsonPrimitive
import com.ixbevo.dynamic.base.node.BaseNode
import com.ixbevo.dynamic.base.node.RootNode
import com.ixbevo.dynamic.render.DUTextNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}

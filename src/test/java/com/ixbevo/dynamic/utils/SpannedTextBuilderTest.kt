package com.ixbevo.dynamic.utils

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.ixbevo.dynamic.wrapper.JsonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannedTextBuilderTest {
    /** Reads "lang" objects in English and plain strings as they are. */
    private val i18n = object : JsonHelper {
        override fun getName() = "en"
        override fun isValid(json: JsonElement?) = json?.isJsonObject == true
        override fun toJsonString(json: JsonElement?): String? = when {
            json is JsonPrimitive -> json.asString
            json != null && json.isJsonObject -> json.asJsonObject["en"]?.asString
            else -> null
        }
    }

    @Test
    fun spansEachPartWithItsColorAndStyle() {
        val parts = JsonParser.parseString(
            """[{"text":"Pay ","color":"#FF0000"},
               {"text":{"en":"now","th":"เลย"},"fontStyle":"bold"},
               {"text":"!","fontStyle":"italic"}]"""
        ).asJsonArray

        val text = buildSpannedText(RuntimeEnvironment.getApplication(), parts, i18n) as Spanned

        assertEquals("Pay now!", text.toString())
        val colors = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(1, colors.size)
        assertEquals(Color.RED, colors[0].foregroundColor)
        assertEquals(0, text.getSpanStart(colors[0]))
        assertEquals(4, text.getSpanEnd(colors[0]))
        // Only the known style gets an appearance span; "italic" adds none.
        val styles = text.getSpans(0, text.length, TextAppearanceSpan::class.java)
        assertEquals(1, styles.size)
        assertEquals(4, text.getSpanStart(styles[0]))
        assertEquals(7, text.getSpanEnd(styles[0]))
    }

    @Test
    fun nullArrayGivesEmptyText() {
        assertTrue(buildSpannedText(RuntimeEnvironment.getApplication(), null, i18n).isEmpty())
    }
}

/*
 * Turns a JSON array of text runs into styled text. Each object's text, color and fontStyle become
 * a RichText, and the runs are then appended in order, with spans covering only each run's own
 * characters.
 */
package com.ixbevo.dynamic.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import com.beeasy.renreren.R
import com.google.gson.JsonArray
import com.ixbevo.dynamic.render.bean.RichText
import com.ixbevo.dynamic.wrapper.JsonHelper

fun buildSpannedText(context: Context, jsonArray: JsonArray?, i18n: JsonHelper): CharSequence {
    val richTextList = mutableListOf<RichText>()
    if (jsonArray != null) {
        for (item in jsonArray) {
            // Every item must be a JSON object, because Gson's asJsonObject throws otherwise.
            val jsonObject = item.asJsonObject
            val text = i18n.toJsonString(jsonObject["text"])
            val color = jsonObject["color"]?.asString
            val fontStyle = jsonObject["fontStyle"]?.asString
            richTextList.add(RichText(text, color, fontStyle))
        }
    }
    val builder = SpannableStringBuilder()
    for (richText in richTextList) {
        val start = builder.length
        builder.append(richText.text ?: "")
        val end = builder.length
        // An empty or missing color adds no span, and a color that Color.parseColor cannot read
        // throws.
        richText.color?.takeIf { it.isNotEmpty() }?.let { color ->
            builder.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // For [{text:"Hi",color:"#FF0000"},{text:" all",fontStyle:"bold"}] the result is "Hi all",
        // with red on 0–2 and RobotoB on 2–6. "semibold" also maps to RobotoB, and unknown styles
        // add nothing.
        richText.fontStyle?.takeIf { it.isNotEmpty() }?.let { fontStyle ->
            val textAppearanceStyle = when (fontStyle) {
                "medium" -> R.style.RobotoM
                "regular" -> R.style.RobotoR
                "bold" -> R.style.RobotoB
                "semibold" -> R.style.RobotoB
                else -> 0
            }
            if (textAppearanceStyle != 0) {
                builder.setSpan(TextAppearanceSpan(context, textAppearanceStyle), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return builder
}

package androidx.constraintlayout.motion.widget

import com.google.gson.JsonObject

/**
 * Shared steps that several callers repeat: a number and a text put into a tracking JSON object
 * under two keys, and four parts appended to a builder.
 */
object f {
    /** Puts [number] under [numberKey] and [text] under [textKey]. */
    @JvmStatic
    fun c(number: Int, json: JsonObject, numberKey: String, textKey: String, text: String?) {
        json.addProperty(numberKey, number)
        json.addProperty(textKey, text)
    }

    /** Appends the four parts to [builder] in order. */
    @JvmStatic
    fun d(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }
}

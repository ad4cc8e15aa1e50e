package common.helpers

import com.google.gson.JsonObject

object MessageFormatter {
    /** The page parameters {key: value} as a JSON object, as pages are opened with them. */
    @JvmStatic
    fun buildParams(key: String, value: String): JsonObject =
        JsonObject().apply { addProperty(key, value) }
}

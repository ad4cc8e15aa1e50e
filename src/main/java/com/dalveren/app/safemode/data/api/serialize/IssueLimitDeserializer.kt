/*
 * Gson deserializer that turns the regions array and the app_version and rn_version strings into
 * an IssueRangeDto, parsing each version string into a Range.
 */
package com.dalveren.app.safemode.data.api.serialize

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dalveren.app.safemode.data.model.IssueRangeDto
import com.dalveren.app.safemode.data.model.Range
import java.lang.reflect.Type

class IssueLimitDeserializer : JsonDeserializer<IssueRangeDto> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): IssueRangeDto {
        val jsonObject = json.asJsonObject


        // A missing regions array gives an empty array, and null entries become empty strings.
        val region = jsonObject.getAsJsonArray("regions")?.let {
            Array(it.size()) { idx ->
                it[idx]?.takeUnless { e -> e.isJsonNull }?.asString ?: ""
            }
        } ?: emptyArray<String>()

        // Missing or JSON-null versions leave the matching range null.
        val appVersion = jsonObject.get("app_version")?.takeUnless { it.isJsonNull }?.asString
        val rnVersion = jsonObject.get("rn_version")?.takeUnless { it.isJsonNull }?.asString

        val updatedAppVersion: Range? = parseRange(appVersion)

        val updatedRNVersion: Range? = parseRange(rnVersion)
        return IssueRangeDto(
                regions = region, rnVersions = updatedRNVersion, appVersions = updatedAppVersion
        )
    }

    fun parseRange(version: String?): Range? {
        if (version == null) {
            return null
        }
        // A single version without "-" is both the lower and the upper bound
        return version.split("-").let {
            // A string such as 1.0-2.0 gives Range(1.0, 2.0); anything after a second dash is
            // dropped.
            Range(it[0], if (it.size > 1) it[1] else it[0])
        }
    }
}

package com.dalveren.app.apm.utils

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonUtilsTest {

    private val json = JsonParser.parseString("""{"name":"home","count":3,"flag":true,"obj":{}}""").asJsonObject

    @Test
    fun onlyStringPrimitivesAreReadAsStrings() {
        assertEquals("home", JsonUtils.getString(json, "name"))
        assertEquals("", JsonUtils.getString(json, "count"))
        assertEquals("", JsonUtils.getString(json, "obj"))
        assertEquals("", JsonUtils.getString(json, "missing"))
        assertEquals("", JsonUtils.getString(json, null))
    }

    @Test
    fun extractMatchingMapsOnlyWhatThePredicateAccepts() {
        assertEquals(true, JsonUtils.extractMatching(json, "flag", IsBooleanPrimitive, PrimitiveValueGetter))
        assertEquals(null, JsonUtils.extractMatching(json, "name", IsBooleanPrimitive, PrimitiveValueGetter))
    }
}

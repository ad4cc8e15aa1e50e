package com.dalveren.app.dynamic.wrapper

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class TransifyLanguageWrapperTest {
    private val config = object : LanguageConfiguration {
        val store = object : LanguageConfiguration.LanguageStore {
            override var language: String? = "id"
        }

        override fun languageStore() = store
        override fun listenerHolder() = LanguageConfiguration.ListenerHolder()
    }

    @Before
    fun setUp() {
        ServiceRouter.register(LanguageConfiguration::class.java) { config }
    }

    @After
    fun tearDown() {
        ServiceRouter.clear()
    }

    @Test
    fun picksTheEntryOfTheAppLanguage() {
        val wrapper = TransifyLanguageWrapper()
        val data = JsonParser.parseString("""{"lang_to_transify":{"en":"Pay","id":"Bayar"}}""")
        assertTrue(wrapper.isValid(data))
        assertEquals("Bayar", wrapper.toJsonString(data))
        assertEquals("id", wrapper.name)
    }

    @Test
    fun primitivesPassThroughAndMissingLanguagesGiveEmptyText() {
        val wrapper = TransifyLanguageWrapper()
        assertEquals("plain", wrapper.toJsonString(JsonPrimitive("plain")))
        val data = JsonParser.parseString("""{"lang_to_transify":{"en":"Pay"}}""")
        assertEquals("", wrapper.toJsonString(data))
        assertFalse(wrapper.isValid(JsonParser.parseString("""{"text":"Pay"}""")))
    }
}

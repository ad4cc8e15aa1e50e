package com.dalveren.app.abt

import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.mmkvimpl.MmkvDataStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AbtStorageTest {
    private val before = DataStoreHolder.factory

    @After
    fun restore() {
        DataStoreHolder.factory = before
    }

    @Test
    fun valuesSurviveANewStorageAndStayApartPerUserAndKey() {
        DataStoreHolder.factory = MmkvDataStoreProvider(RuntimeEnvironment.getApplication())
        val context = BaseContext("app", "app")
        val storage = AbtStorage(context)
        assertEquals("", storage.getValue("config"))
        storage.setValue("config", "a")
        storage.setValue("config", "b")
        storage.setUserValue("config", "42", "u42")

        val reopened = AbtStorage(context)
        assertEquals("b", reopened.getValue("config"))
        assertEquals("u42", reopened.getUserValue("config", "42"))
        assertEquals("", reopened.getUserValue("config", "43"))
        assertEquals("", reopened.getUserValue("other", "42"))
    }
}

package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.app.data.store.AppStatusStore
import com.dalveren.app.data.store.noti.NotiFolderCountStore
import com.dalveren.app.util.datastore.IntPreference
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MmkvDataStoreProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun open(name: String): KeyValueStore =
        MmkvDataStoreProvider(context).create(BaseContext("app", "app"), DataStoreConfig(name, 1, null, null))

    @Test
    fun storesKeepValuesAcrossOpenings() {
        val status = AppStatusStore(open("app_status"))
        assertEquals(0, status.dataVersion)
        status.sessionStore.value = 7
        status.architectureReported.value = true

        val reopened = AppStatusStore(open("app_status"))
        assertEquals(7, reopened.dataVersion)
        assertTrue(reopened.architectureReported.value)
        assertFalse(AppStatusStore(open("other_user_status")).architectureReported.value)
    }

    @Test
    fun intValueTwoIsStoredAsTwo() {
        val pref = IntPreference(open("ints"), "count", 0)
        pref.value = 2
        assertEquals(2, pref.value)
    }

    @Test
    fun folderCountsRoundTripAsIntKeyedMap() {
        val counts = NotiFolderCountStore(open("noti_counts")).folderCountStore
        assertEquals(emptyMap<Int, Int>(), counts.preference.value)
        counts.preference.value = mapOf(51 to 3, 7 to 0)

        val reread = NotiFolderCountStore(open("noti_counts")).folderCountStore.preference.value
        assertEquals(3, reread[51])
        assertEquals(setOf(51, 7), reread.keys)
    }

    @Test
    fun valueOfAnotherTypeReadsAsDefaultAndRemoveForgetsIt() {
        val store = open("mixed")
        store.registerCallback<Any>("flag", com.dalveren.app.sdk.modules.ResolutionCache("yes"))
        assertEquals(5, store.getInt("flag", 5))
        assertTrue(store.contains("flag"))
        store.remove("flag")
        assertFalse(store.contains("flag"))
        assertEquals("none", store.getString("flag", "none"))
    }
}

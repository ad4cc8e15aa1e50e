package com.dalveren.sz.logupprepare

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogUploaderContentProviderTest {
    @Test
    fun theRegisteredProviderServesNoData() {
        Robolectric.setupContentProvider(LogUploaderContentProvider::class.java, "com.beeasy.renreren.loguploader")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = Uri.parse("content://com.beeasy.renreren.loguploader/logs")

        assertNull(resolver.query(uri, null, null, null, null))
        assertEquals(0, resolver.delete(uri, null, null))
    }
}

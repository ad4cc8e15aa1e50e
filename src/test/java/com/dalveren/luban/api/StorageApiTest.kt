package com.dalveren.luban.api

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageApiTest {

    @Test
    fun withoutADeployedStorageMonitorTheApiAnswersAsTheNoOpOne() {
        val api = StorageApi()

        api.forceCollect()
        api.addHttpCacheDirs(File("cache"))

        assertEquals("/data/user/0/app/files/a.txt", api.trimPath("/data/user/0/app/files/a.txt"))
        assertEquals(-1L, api.getFolderDiskSize("/data/user/0/app/files"))
    }
}

package com.dalveren.app.pkgsize.diskusage.compat

import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiskUsageTest {
    @Test
    fun externalDataSizeAddsTheFilesUnderThePackagesFolderAndAMissingFolderCountsZero() {
        val folder = File(Environment.getExternalStorageDirectory(), "Android/data/a.b/cache")
        folder.mkdirs()
        File(folder, "one").writeBytes(ByteArray(10))
        File(folder.parentFile, "two").writeBytes(ByteArray(5))
        val usage = DiskUsage(RuntimeEnvironment.getApplication())

        usage.externalStorageDataSize("a.b")
        assertEquals(15L, usage.info.externalStorageData)

        usage.externalStorageDataSize("no.such.package")
        assertEquals(0L, usage.info.externalStorageData)
    }
}

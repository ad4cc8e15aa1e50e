package com.dalveren.library.dsmodeldownloader.diskManager

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.dalveren.diskusagemanager.data.CleanupLevel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanupCallbackTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun cleanupEmptiesBothFoldersButKeepsThem() {
        val kyc = File(context.cacheDir, "kyc").apply { mkdirs() }
        val models = File(context.cacheDir, "slc").apply { mkdirs() }
        File(kyc, "frame.jpg").writeText("x")
        File(kyc, "session").apply { mkdirs() }.resolve("log.txt").writeText("y")
        File(models, "liveness.bin").writeText("z")
        val other = File(context.cacheDir, "other.txt").apply { writeText("keep") }

        CleanupCallback(context).cleanup(CleanupLevel.RoutineLevel)

        assertTrue(kyc.isDirectory && models.isDirectory)
        assertEquals(0, kyc.listFiles()!!.size)
        assertEquals(0, models.listFiles()!!.size)
        assertTrue(other.exists())
    }
}

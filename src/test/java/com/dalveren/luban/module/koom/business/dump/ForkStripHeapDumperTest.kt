package com.dalveren.luban.module.koom.business.dump

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForkStripHeapDumperTest {

    @Test
    fun dumpMarksTheFileForStrippingAndReportsWhetherItWasWritten() {
        val path = File.createTempFile("heap", ".hprof").apply { delete() }.absolutePath
        val dumper = ForkStripHeapDumper()
        val written = dumper.dump(path)
        assertTrue(dumper.isStrip)
        assertTrue(StripHprofHeapDumper.strippedNames.contains(path))
        assertEquals(File(path).exists(), written)
    }
}

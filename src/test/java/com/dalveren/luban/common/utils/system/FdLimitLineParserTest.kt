package com.dalveren.luban.common.utils.system

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

class FdLimitLineParserTest {

    @Test
    fun theSoftLimitOfOpenFilesIsTakenFromItsLimitsLine() {
        val max = Ref.IntRef()
        val parser = FdLimitLineParser(max)

        parser("Max processes             31405                31405                processes")
        assertEquals(0, max.element)
        parser("Max open files            32768                65536                files")
        assertEquals(32768, max.element)
    }
}

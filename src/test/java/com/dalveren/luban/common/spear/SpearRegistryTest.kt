package com.dalveren.luban.common.spear

import java.util.concurrent.Callable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpearRegistryTest {

    interface Greeter {
        fun greet(): String
    }

    class RealGreeter : Greeter {
        override fun greet() = "real"
    }

    interface Counter {
        fun count(): Int
    }

    @Test
    fun registeredImplementationIsLoadedOnceAheadOfTheNoop() {
        val found = SpearRegistry.registerService(
            Greeter::class.java, RealGreeter::class.java.name, Callable { object : Greeter { override fun greet() = "noop" } }
        )

        assertTrue(found)
        val first = SpearLoader.load(Greeter::class.java)
        assertEquals("real", first!!.greet())
        assertSame(first, SpearLoader.get(Greeter::class.java))
        assertEquals("noop", (SpearRegistry.noopFactories[Greeter::class.java]!!.invoke() as Greeter).greet())
    }

    @Test
    fun missingImplementationClassFallsBackToTheNoop() {
        val found = SpearRegistry.registerService(
            Counter::class.java, "com.dalveren.luban.module.missing.CounterModule", Callable { object : Counter { override fun count() = 7 } }
        )

        assertFalse(found)
        assertEquals(7, SpearLoader.load(Counter::class.java)!!.count())
    }

    @Test
    fun unregisteredInterfaceHasNeitherModuleNorFactory() {
        assertNull(SpearLoader.load(Runnable::class.java))
        assertNull(SpearRegistry.factories[Runnable::class.java])
    }
}

package com.ixbevo.dynamic.wrapper

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.lang.reflect.Proxy

class WrapperRegistryTest {
    @Test
    fun registeredKeyGivesItsEntry() {
        val impl = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(DynamicWrapper::class.java)
        ) { _, _, _ -> null } as DynamicWrapper
        val entry = WrapperEntry("page-a", impl)
        WrapperRegistry.wrappers["page-a"] = entry
        try {
            assertSame(entry, WrapperRegistry.getWrapper("page-a"))
        } finally {
            WrapperRegistry.wrappers.remove("page-a")
        }
    }

    @Test
    fun unknownKeyThrowsNamingTheKey() {
        try {
            WrapperRegistry.getWrapper("never-registered")
            fail("an unregistered key must throw")
        } catch (e: NullPointerException) {
            assertTrue(e.message!!.contains("never-registered"))
        }
    }
}

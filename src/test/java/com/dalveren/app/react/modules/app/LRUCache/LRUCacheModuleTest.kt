package com.dalveren.app.react.modules.app.LRUCache

import com.dalveren.app.react.protocol.BridgeResult
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageResult
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LRUCacheModuleTest {
    private val dir: File = Files.createTempDirectory("lru").toFile()

    private val storage = Proxy.newProxyInstance(
        FileStorage::class.java.classLoader, arrayOf(FileStorage::class.java)
    ) { _, method, _ ->
        if (method.name == "fetchFile") StorageResult.Success(dir) else null
    } as FileStorage

    private val module = LRUCacheModule(ReactApplicationContext(RuntimeEnvironment.getApplication()), storage)

    /** Calls the bridge method and waits for the value it resolves the promise with. */
    private fun call(method: (String, Promise) -> Unit, params: String): Any? {
        val result = CompletableFuture<Any?>()
        val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, m, args ->
            if (m.name == "resolve") result.complete(args?.get(0)) else result.completeExceptionally(IllegalStateException(m.name))
            null
        } as Promise
        method(params, promise)
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun putThenGetReturnsTheValueAndRemoveDropsIt() {
        assertEquals(BridgeResult.success().toString(), call(module::put, """{"key":"token","value":"abc"}"""))
        assertEquals(BridgeResult.success("abc").toString(), call(module::get, """{"key":"token"}"""))
        assertEquals(BridgeResult.success().toString(), call(module::remove, """{"key":"token"}"""))
        assertEquals(BridgeResult.fail(2).toString(), call(module::get, """{"key":"token"}"""))
    }

    @Test
    fun removeAllEmptiesTheCacheAndItStaysUsable() {
        call(module::put, """{"key":"a","value":"1"}""")
        assertEquals(BridgeResult.success().toString(), call(module::removeAll, "{}"))
        assertEquals(BridgeResult.fail(2).toString(), call(module::get, """{"key":"a"}"""))
        assertEquals(BridgeResult.success().toString(), call(module::put, """{"key":"a","value":"2"}"""))
        assertEquals(BridgeResult.success("2").toString(), call(module::get, """{"key":"a"}"""))
    }

    @Test
    fun missingKeyOrValueIsRefusedBeforeAnyDiskWork() {
        assertEquals(BridgeResult.fail(1).toString(), call(module::get, "{}"))
        assertEquals(BridgeResult.fail(2).toString(), call(module::put, """{"key":"a"}"""))
    }

    @Test
    fun keysWhoseHashStartsWithZeroAreStoredToo() {
        // md5("a") is 0cc175b9...: the hashed key keeps its leading zero.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", module.cache.md5Key("a"))
        assertEquals(BridgeResult.success().toString(), call(module::put, """{"key":"a","value":"1"}"""))
        assertEquals(BridgeResult.success("1").toString(), call(module::get, """{"key":"a"}"""))
    }
}

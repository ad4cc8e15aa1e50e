package com.dalveren.core.imageloader

import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.transformation.CenterCropTransform
import com.dalveren.core.imageloader.transformation.FitCenterTransform
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RequestOptionsTest {

    @Test
    fun applyCopiesOnlyTheSetOptionsAndReplacesExtras() {
        val key = ExtraKey("page_name", "")
        val base = ImageRequestOptions().placeholder(7).override(10, 20).priority(Priority.LOW)
        base.extras.to(key, "old")
        val other = ImageRequestOptions().error(9).priority(Priority.HIGH)
            .transform(CenterCropTransform).transform(FitCenterTransform)

        base.apply(other)

        assertEquals(7, base.placeholderId)
        assertEquals(10, base.overrideWidth)
        assertEquals(9, base.errorId)
        assertEquals(Priority.HIGH, base.priority)
        assertEquals(listOf(CenterCropTransform, FitCenterTransform), base.transformations)
        // the other set had no extras, so this set's are gone
        assertEquals("", base.extras[key])
    }

    @Test
    fun anExtraSetWithToIsReadBack() {
        val key = ExtraKey("module_name", "none")
        val info = ExtraInfo().to(key, "home")
        assertEquals("home", info[key])
        assertEquals(ExtraInfo().to(key, "home"), info)
    }

    @Test
    fun theBuiltConfigLandsInTheContextUnderTheKeyTheManagerReads() {
        val client = OkHttpClient()
        val config = ImageLoaderConfig.Builder().setOkHttpClient(client).build()
        val context = BaseContext("core", "core").createContext("home", "home")
            .newBuilder().setImageLoaderConfig(config).build()

        val stored = context.configs["image_loader_config"] as ImageLoaderConfig
        assertSame(client, stored.okHttpClient)
        assertNull(stored.memoryCacheSize)
        assertEquals("home", context.key)
    }
}

package com.dalveren.luban.api

import com.dalveren.luban.api.image.ImageCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageApiTest {

    @Test
    fun aRegisteredCallbackHearsTheStagesThatTheResolvedModuleDispatches() {
        val heard = mutableListOf<String>()
        ImageApi().registerImageCallback(object : ImageCallback {
            override fun onImageLoad(eventType: ImageCallback.EventType, url: String, startTime: Long, cost: Long) {
                heard.add("$eventType $url $cost")
            }
        })

        ImageApi().api().imageObserver?.dispatch {
            it.onImageLoad(ImageCallback.EventType.DECODE, "https://img.test/a.png", 1000L, 25L)
        }

        assertEquals(listOf("DECODE https://img.test/a.png 25"), heard)
    }
}

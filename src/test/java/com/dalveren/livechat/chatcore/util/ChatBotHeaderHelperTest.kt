package com.dalveren.livechat.chatcore.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider
import com.dalveren.livechat.chatcommon.interfaces.image.ChatImageInterface
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatBotHeaderHelperTest {
    private val loads = ArrayList<Pair<String, Int>>()

    @Before
    fun setUp() {
        val appInfo = object : ChatAppInfoProvider {
            override fun getApplicationInfo() = ApplicationInfo("TH", "test", "1", "th")
            override fun getAppName() = "app"
        }
        ServiceRouter.register(ChatAppInfoProvider::class.java) { appInfo }
    }

    @After
    fun tearDown() {
        ServiceRouter.clear()
    }

    @Test
    fun remoteHeaderIsLoadedThroughTheHostImageServiceAtHeaderSize() {
        val images = object : ChatImageInterface {
            override fun load(imageView: ImageView, url: String, placeholder: Drawable?, size: Int) {
                loads.add(url to size)
            }
        }
        ServiceRouter.register(ChatImageInterface::class.java) { images }
        val view = ImageView(RuntimeEnvironment.getApplication())
        val helper = ChatBotHeaderHelper().apply { headerUrl = "https://img.example/h.png" }

        helper.showHeader(view, true)

        val expectedSize = view.resources.getDimensionPixelSize(com.beeasy.renreren.R.dimen.chat_bot_header)
        assertEquals(listOf("https://img.example/h.png" to expectedSize), loads)
    }

    @Test
    fun missingUrlShowsTheFallbackDrawable() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        val fallback = ColorDrawable(0)

        ChatBotHeaderHelper().loadHeaderImage(view, "", fallback)

        assertSame(fallback, view.drawable)
    }
}

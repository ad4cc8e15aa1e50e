package com.dalveren.addon.audiomanager.impl

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dalveren.addon.audiomanager.ErrorCallback
import com.dalveren.addon.audiomanager.PlayCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioManagerProviderTest {
    private val provider = AudioManagerProvider(AudioManagerHelper())

    @Test
    fun playingAudioThatIsNotCachedFails() {
        val events = mutableListOf<String>()
        provider.play(RuntimeEnvironment.getApplication(), "https://example.invalid/a.mp3", 0,
            object : PlayCallback {
                override fun onStarted() { events += "started" }
                override fun onFailed() { events += "failed" }
                override fun onCompleted() { events += "completed" }
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun aDownloadThatCannotStartReportsTheUrl() {
        val failed = mutableListOf<String>()
        provider.setListener("not a url", object : ErrorCallback {
            override fun onError(url: String) { failed += url }
        })
        assertEquals(listOf("not a url"), failed)
    }
}

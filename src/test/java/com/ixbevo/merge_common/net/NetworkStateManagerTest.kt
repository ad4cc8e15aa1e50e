package com.ixbevo.merge_common.net

import android.content.Intent
import android.os.Looper
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.log.LogService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkStateManagerTest {

    @Before
    fun setUp() {
        SdkUtil.logService = object : LogService {
            override fun d(tag: String, message: String) {}
            override fun i(tag: String, message: String) {}
            override fun w(tag: String, message: String) {}
            override fun e(tag: String, message: String) {}
            override fun e(tag: String, message: String, throwable: Throwable) {}
            override fun forceUploadLog() {}
        }
        androidx.cardview.AppSessionState.h = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aConnectivityBroadcastReachesEveryListener() {
        val manager = NetworkStateManager()
        var changes = 0
        manager.listeners.add(NetworkStateListener { changes++ })
        manager.listeners.add(null)

        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("android.intent.action.SCREEN_ON"))
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, changes)
    }
}

package com.dalveren.app.asm.binder

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityManagerHookTest {

    private fun info(type: Int): NetworkInfo =
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)

    @Test
    fun aNetworkChangeDropsTheCachedAnswer() {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val hook = ConnectivityManagerHook.getInstance()
        val wifi = info(ConnectivityManager.TYPE_WIFI)
        val mobile = info(ConnectivityManager.TYPE_MOBILE)
        shadowOf(manager).setActiveNetworkInfo(wifi)
        hook.onAvailable(ShadowNetwork.newInstance(1))
        assertSame(wifi, hook.getActiveNetworkInfo(manager))

        shadowOf(manager).setActiveNetworkInfo(mobile)
        // within the cache time the first answer stands
        assertSame(wifi, hook.getActiveNetworkInfo(manager))

        hook.onAvailable(ShadowNetwork.newInstance(2))
        assertSame(mobile, hook.getActiveNetworkInfo(manager))
    }
}

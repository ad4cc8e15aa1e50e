package com.dalveren.phoenix.account

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncServicesTest {

    @Test
    fun theSystemFindsBothServicesByTheirActions() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val pkg = RuntimeEnvironment.getApplication().packageName
        val sync = pm.queryIntentServices(Intent("android.content.SyncAdapter").setPackage(pkg), 0)
        val auth = pm.queryIntentServices(Intent("android.accounts.AccountAuthenticator").setPackage(pkg), 0)
        assertEquals(SyncAccountService::class.java.name, sync.single().serviceInfo.name)
        assertEquals(SyncAuthenticatorService::class.java.name, auth.single().serviceInfo.name)
    }

    @Test
    fun eachServiceHandsOutOneBinderForEveryBind() {
        val sync = Robolectric.buildService(SyncAccountService::class.java).create().get()
        val first = sync.onBind(Intent("android.content.SyncAdapter"))
        assertNotNull(first)
        assertSame(first, sync.onBind(Intent("android.content.SyncAdapter")))

        val auth = Robolectric.buildService(SyncAuthenticatorService::class.java).create().get()
        val binder = auth.onBind(Intent("android.accounts.AccountAuthenticator"))
        assertSame(binder, auth.onBind(Intent("android.accounts.AccountAuthenticator")))
    }
}

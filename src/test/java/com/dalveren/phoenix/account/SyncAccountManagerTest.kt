package com.dalveren.phoenix.account

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import com.dalveren.phoenix.PhoenixConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncAccountManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val accounts get() = AccountManager.get(app).getAccountsByType("com.beeasy.renreren.account")

    @Test
    fun registeringAddsTheAccountWithPeriodicSyncAndUnregisteringRemovesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SYNC_SETTINGS)
        val config = PhoenixConfig.config

        doSyncAccount(app, true, config, true)

        val account: Account = accounts.single()
        val authority = app.getString(com.beeasy.renreren.R.string.content_authority)
        assertEquals(1, ContentResolver.getIsSyncable(account, authority))
        assertTrue(ContentResolver.getSyncAutomatically(account, authority))
        assertEquals(43200L, ContentResolver.getPeriodicSyncs(account, authority).single().period)

        doSyncAccount(app, true, config, false)
        assertEquals(0, accounts.size)
    }

    @Test
    fun withoutTheSyncSettingsPermissionNothingIsAdded() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_SYNC_SETTINGS)
        doSyncAccount(app, true, PhoenixConfig.config, true)
        assertEquals(0, accounts.size)
    }
}

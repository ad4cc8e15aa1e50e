package com.dalveren.app.util

import com.facebook.FacebookSdk
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupProvidersTest {

    @Test
    fun crashHandlerProviderInstallsTheCrashReportHandlerChainedToThePreviousOne() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        try {
            Robolectric.buildContentProvider(ShopeeUncaughtExceptionHandlerContentProvider::class.java).create()

            val installed = Thread.getDefaultUncaughtExceptionHandler()
            assertTrue(installed is CrashReportHandler)
            assertSame(previous, (installed as CrashReportHandler).defaultHandler)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun facebookProviderHandsItsPoolToTheFacebookSdk() {
        Robolectric.buildContentProvider(FacebookSettingsContentProvider::class.java).create()

        assertSame(FacebookSettingsContentProvider.executor, FacebookSdk.getExecutor())
    }
}

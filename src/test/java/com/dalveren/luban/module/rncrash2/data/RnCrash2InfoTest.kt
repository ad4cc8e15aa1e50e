package com.dalveren.luban.module.rncrash2.data

import com.dalveren.luban.common.constant.ReportUrlBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RnCrash2InfoTest {

    @Test
    fun anotherAppsRnCrashGoesToTheMultiAppReceiver() {
        ReportUrlBuilder.baseUrlOverride = "http://127.0.0.1:9"
        try {
            // No app info is set, so the app id is -1, which is not the host app.
            assertEquals(
                "http://127.0.0.1:9/multi-app/rn-crash-receiver/api/v1/receiver/rn_crash/android/-1/signature",
                RnCrash2Info("""{"items":[{"type":"RN_Fatal"}]}""").reportUrl()
            )
        } finally {
            ReportUrlBuilder.baseUrlOverride = null
        }
    }
}

package com.ixbevo.dynamo.template.download.config

import android.content.Context
import androidx.constraintlayout.widget.h
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DynamoConfigTest {
    @Test
    fun tempDirIsUnderTheAppsPrivateDynamoDirectory() {
        val app: Context = RuntimeEnvironment.getApplication()
        h.n_2 = app
        assertEquals(
            app.getDir("dynamo_ui", Context.MODE_PRIVATE).path + File.separator + "temp",
            DynamoConfig.tempDir
        )
    }
}

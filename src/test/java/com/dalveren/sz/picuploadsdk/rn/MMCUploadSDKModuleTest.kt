package com.dalveren.sz.picuploadsdk.rn

import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MMCUploadSDKModuleTest {
    @Test
    fun anUploadWithoutImagesAnswersCode2007() {
        val module = MMCUploadSDKModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val outcomes = RecordingPromise.queue()

        module.upload("{\"biz\":1,\"uploadId\":\"u1\",\"imgsPath\":[]}", RecordingPromise(outcomes))

        assertEquals("resolve:{\"code\":2007}", RecordingPromise.next(outcomes))
    }
}

package com.dalveren.app.react.modules.app.notification

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotiRegisterModuleTest {

    @Test
    fun jsRegistrationsDecideWhichPushesAreEmittedAndReadsAreSnapshots() {
        val module = NotiRegisterModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        module.registerNotiCode(1219)
        module.registerNotiCode(36)
        module.registerTaskName("friends_event_push")
        val codes = module.getRegisteredNotiCodes()

        module.unregisterNotiCode(36)

        assertEquals(setOf(1219, 36), codes)
        assertEquals(setOf(1219), module.getRegisteredNotiCodes())
        assertEquals(setOf("friends_event_push"), module.getRegisteredTaskNames())
    }
}

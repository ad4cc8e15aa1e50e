package com.dalveren.app.web

import org.junit.Assert.assertEquals
import org.junit.Test

class WebRegisterTest {

    @Test
    fun anAppEventReachesEveryPageOnScreenAndNoneThatLeft() {
        val received = ArrayList<String>()
        val shown = WebEventTarget { name, data -> received.add("shown:$name:$data") }
        val closed = WebEventTarget { name, data -> received.add("closed:$name:$data") }
        WebRegister.eventTargets.add(shown)
        WebRegister.eventTargets.add(closed)
        WebRegister.eventTargets.remove(closed)
        try {
            WebRegister.sendEvent("app_link_callback", "{\"url\":\"app://x\"}")
        } finally {
            WebRegister.eventTargets.remove(shown)
        }
        assertEquals(listOf("shown:app_link_callback:{\"url\":\"app://x\"}"), received)
    }
}

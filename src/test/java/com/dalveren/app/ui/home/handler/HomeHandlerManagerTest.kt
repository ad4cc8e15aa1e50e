package com.dalveren.app.ui.home.handler

import org.junit.Assert.assertEquals
import org.junit.Test

class HomeHandlerManagerTest {

    private class Recording(val name: String, val log: MutableList<String>) : BaseHomeHandler() {
        override fun onResume() { log += "$name.resume" }
        override fun onDestroy() { log += "$name.destroy" }
    }

    /** Handlers hear the screen's life cycle in the order they were added, and none after destroy. */
    @Test
    fun lifecycleGoesToHandlersInOrderUntilDestroy() {
        val log = mutableListOf<String>()
        val manager = HomeHandlerManager()
        manager.addHandler(Recording("back", log))
        manager.addHandler(Recording("react", log))
        manager.onResume()
        manager.onPause()
        manager.onDestroy()
        manager.onResume()
        assertEquals(listOf("back.resume", "react.resume", "back.destroy", "react.destroy"), log)
    }
}

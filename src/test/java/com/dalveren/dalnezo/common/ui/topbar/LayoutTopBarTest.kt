package com.dalveren.dalnezo.common.ui.topbar

import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutTopBarTest {

    @Test
    fun theSimpleBarsBackIconRunsTheNavigationListener() {
        val bar: TopBar = LayoutTopBar(RuntimeEnvironment.getApplication())
        var clicks = 0
        bar.setNavigationOnClickListener { clicks++ }

        val view = bar.view
        assertTrue(view is TopBarLayout)
        view.findViewById<android.view.View>(R.id.spp_topbar_back_icon)!!.performClick()

        assertEquals(1, clicks)
    }
}

package com.ixbevo.dynamic.render.view.tab

import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * A tap on a tab: marks the coming selection as a click, so the tab change listener reports
 * "click" rather than "swipe", then selects the tab.
 */
class TabClickListener(private val tabView: DUTabView, private val tab: TabLayout.Tab) : View.OnClickListener {
    override fun onClick(v: View?) {
        tabView.skipNextEvent = true
        tab.select()
    }
}

/*
 * Adapts the component library's TopBar view to the TopBar interface by passing the title and
 * navigation click listener straight to it and returning it as the view.
 */
package com.dalveren.dalnezo.common.ui.topbar

import android.content.Context
import android.view.View
import com.dalveren.ui.component.topbar.TopBar as TopBarView

class ComponentTopBar(context: Context) : TopBar {

    private val topBarView = TopBarView(context, null)

    override fun getView(): View = topBarView

    override fun setTitle(title: String) {
        topBarView.setTitle(title)
    }

    override fun setNavigationOnClickListener(listener: View.OnClickListener) {
        topBarView.setNavigationOnClickListener(listener)
    }
}

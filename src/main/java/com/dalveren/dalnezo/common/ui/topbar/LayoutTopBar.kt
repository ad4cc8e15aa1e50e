/*
 * Implements TopBar with a TopBarLayout and forwards the title and navigation listener to it, so
 * titles have no visible effect.
 */
package com.dalveren.dalnezo.common.ui.topbar

import android.content.Context
import android.view.View

class LayoutTopBar(context: Context) : TopBar {

    private val layoutView = TopBarLayout(context)

    override fun getView(): View = layoutView

    override fun setTitle(title: String) {
        layoutView.setTitle(title)
    }

    override fun setNavigationOnClickListener(listener: View.OnClickListener) {
        layoutView.setNavigationOnClickListener(listener)
    }
}

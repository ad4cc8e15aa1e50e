package com.dalveren.app.ui.home

import android.view.View

/** Click handling of the home view's own buttons; kind 0 is the raised scan button. */
class HomeClickListener(private val homeView: HomeView2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == KIND_SCAN) {
            homeView.onMiddleButtonClick()
        }
    }

    companion object {
        const val KIND_SCAN = 0
    }
}

package com.dalveren.app.ui.home

import android.view.ViewGroup
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.react.ReactTabView
import com.google.gson.JsonObject
import com.ixtefen.android.uikit.tab.cell.BaseTabCell

/**
 * A tab whose real cell is built on its first show, so unopened tabs cost nothing. Shows and hides
 * go on to the real cell once it exists; jump params that come before it are kept for it.
 */
class LazyTabCell(
    activity: BaseActivity,
    private val factory: () -> BaseTabCell,
) : BaseTabCell(activity) {

    var innerView: BaseTabCell? = null
        private set

    private var pendingJumpParams: JsonObject? = null

    fun isInflated(): Boolean = innerView != null

    fun hasReactInnerView(): Boolean = innerView is ReactTabView

    fun setJumpParams(params: JsonObject?) {
        val inner = innerView
        if (inner is ReactTabView) {
            inner.setJumpParams(params)
        } else {
            pendingJumpParams = params
        }
    }

    private fun inflate(): BaseTabCell {
        innerView?.let { return it }
        val inner = factory()
        innerView = inner
        addView(inner, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pendingJumpParams?.let { params ->
            pendingJumpParams = null
            (inner as? ReactTabView)?.setJumpParams(params)
        }
        return inner
    }

    override fun onShow() {
        inflate().onShow()
    }

    override fun onHide() {
        innerView?.onHide()
    }
}

/*
 * Runs the guide pages on top of the activity's content view. The constructor copies the builder's
 * listeners, title, subtitle and style. showCurrentPage adds a full-screen GuideLayout for
 * pageIndex. When that layout reports dismissal, the controller shows the next page, or after the
 * last page it notifies dismissListener and clears showing. Because showing gates showCurrentPage,
 * it must be set before the first call, and dismiss clears it to stop the chain.
 */
package com.ixbevo.dynamic.guide.core

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixbevo.dynamic.guide.GuideHandle
import com.ixbevo.dynamic.guide.listener.GuideListener
import com.ixbevo.dynamic.guide.listener.PageChangeListener
import com.ixbevo.dynamic.guide.model.GuideStep
import com.ixbevo.dynamic.guide.model.GuideStyle
import com.ixbevo.dynamic.guide.view.GuideLayout

class GuideController(builder: GuideHandle.GuideBuilder) {
    internal val activity: Activity = builder.activity
    internal val dismissListener: GuideListener? = builder.dismissListener
    internal val pageChangeListener: PageChangeListener? = builder.pageChangeListener
    // Keep only the pages not yet recorded as shown in the preferences
    internal val visiblePages: ArrayList<GuideStep> = builder.pages.filter { guideStep->
        val pageId = guideStep.pageId
        // Pages without an id are always kept.
        val isShown = if (pageId == null) {
            false
        } else{
            GuideStep.sharedPreferences
                .getBoolean("guide_page_" + pageId, false)
        }
        isShown.not()
    }.toCollection(ArrayList())
    /**
     * Overwritten by the init block with the builder's style.
     */
    internal var style: GuideStyle = defaultStyle
    internal val title: String = builder.title
    internal val subtitle: String = builder.subtitle
    /**
     * A missing content view throws here, which build catches before returning null.
     */
    internal val container: FrameLayout = this.activity.findViewById(android.R.id.content)
        ?: throw IllegalArgumentException("Anchor view cannot be null")
    /**
     * A zero-based index into visiblePages; it is valid only when the list is non-empty, which
     * build checks before the first page is shown.
     */
    internal var pageIndex = 0
    internal var currentGuideView: GuideLayout? = null
    internal var showing = false

    init {
        style = builder.style
    }

    companion object {
        // Every field takes GuideStyle's own default value
        @JvmField val defaultStyle = GuideStyle()
    }

    internal fun getPageCount(): Int {
        return visiblePages.size
    }

    /**
     * Removes and reports only a view that is still attached; showing is cleared in every case,
     * and pageIndex keeps its value.
     */
    fun dismiss() {
        currentGuideView?.let { view ->
            val parent = view.parent as? ViewGroup
            if (parent != null) {
                parent.removeView(view)
                dismissListener?.onDismiss()
                currentGuideView = null
            }
        }
        showing = false
    }

    internal fun showCurrentPage() {
        if (!showing){
            return
        }

        val guideStep = visiblePages[pageIndex]
        val guideLayout = GuideLayout(activity,guideStep,this)

        guideLayout.setOnGuideLayoutDismissListener(object : GuideLayout.OnDismissListener {
            override fun onDismiss() {
                // With 3 pages, dismissing index 1 shows index 2; dismissing index 2 fires
                // dismissListener and stops the guide.
                if (pageIndex < visiblePages.size - 1) {
                    pageIndex += 1
                    showCurrentPage()
                } else {
                    dismissListener?.onDismiss()
                    showing = false
                }
            }
        })
        container.addView(
            guideLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        currentGuideView = guideLayout
        // Listeners receive the zero-based index of the page just added.
        pageChangeListener?.onPageChanged(pageIndex)
    }

    /**
     * Does nothing when no page is currently shown.
     */
    internal fun hideCurrentView() {
        currentGuideView?.dismiss()
    }
}

/*
 * On each scroll, shows the page indicator as the current page out of the total, then hides it
 * after 1.5 s with no further scrolling.
 */
package com.dalveren.filepreview.pdf

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalveren.filepreview.databinding.PdfPreviewBinding

class PageScrollListener(
    private val binding: PdfPreviewBinding,
    private val view: PdfPreviewView,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any other layout manager leaves the indicator untouched.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            binding.pageIndicator.isVisible = true
            var loc = layoutManager.findFirstCompletelyVisibleItemPosition()
            // -1 means no page is wholly shown, so the first partly shown page is taken.
            if (loc == -1) {
                loc = layoutManager.findFirstVisibleItemPosition()
            }
            // Still -1 when nothing is visible, such as in an empty list, so the text is left as
            // it was.
            if (loc != -1) {
                // Positions are 0-based, so position 0 shows as page 1.
                binding.pageIndicator.text =
                    view.context.getString(
                        R.string.sp_preview_page_indicator,
                        loc + 1,
                        view.controller.pageCount
                    )

                // Hide the indicator again once scrolling has been idle for a while
                view.mainHandler.removeCallbacksAndMessages(null)
                // The call above clears every message on the view's shared handler, so only the
                // latest hide stays pending and the countdown restarts.
                view.mainHandler.postDelayed({
                    binding.pageIndicator.isInvisible = true
                }, 1_500L)
            }
        }
    }
}

/*
 * A RelativeLayout holding the simple top-bar layout, where only the back icon's click listener is
 * wired and titles are ignored.
 */
package com.dalveren.dalnezo.common.ui.topbar

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.databinding.SppSimpleTopbarBinding

class TopBarLayout @JvmOverloads constructor(
    context: Context,
) : RelativeLayout(context, null, 0) {

    /**
     * inflate attaches to this and returns this, so bind looks up the back icon among this view's
     * children.
     */
    private val binding = LayoutInflater.from(context)
        .inflate(R.layout.spp_simple_topbar, this, true)
        .let { SppSimpleTopbarBinding.bind(it) }

    fun setTitle(title: String) {
        // this layout has no title view
    }

    fun setNavigationOnClickListener(listener: OnClickListener) {
        binding.sppTopbarBackIcon.setOnClickListener(listener)
    }
}

/*
 * Routes one click to either a secure keyboard or a guide layout, casting the target to whichever
 * type the mode expects.
 */
package com.dalveren.dalnezo.auth.safekeyboard

import android.view.View
import android.view.ViewGroup
import com.ixbevo.dynamic.guide.view.GuideLayout

// Mode 0 hides the secure keyboard; any other mode dismisses the guide layout
class KeyClickListener(private val target: ViewGroup, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                (target as SecureKeyboardView).visibility = View.GONE
            }
            
            else -> {
                // A target of the wrong type throws ClassCastException; the guide closes only when
                // its style sets dismissOnClick.
                val guideLayout = target as GuideLayout
                if (guideLayout.controller.style.dismissOnClick) {
                    guideLayout.dismiss()
                }
            }
        }
    }
}

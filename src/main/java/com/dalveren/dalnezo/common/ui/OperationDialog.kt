/*
 * Shows a loader in a dialog that neither dims the screen nor draws a background of its own;
 * BaseActivity uses it as its loading indicator.
 */
package com.dalveren.dalnezo.common.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.FrameLayout
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.databinding.OperationViewBinding
import com.dalveren.ui.component.loading.base.PDefaultLoader

class OperationDialog(activity: Activity) : Dialog(activity) {

    /**
     * Inflated by hand. A layout without the loader view throws instead of yielding a partial
     * binding.
     */
    val binding: OperationViewBinding by lazy {
        val view = layoutInflater.inflate(R.layout.spp_operation_view, null, false)
        val layout = view as FrameLayout
        val loader = view.findViewById<PDefaultLoader>(R.id.operation_view_loader)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.operation_view_loader)
            )
        OperationViewBinding(layout, layout, loader)
    }

    init {
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Applied on every start, so the screen behind is not dimmed and only the loader
            // itself is drawn.
            attributes = attributes?.apply {
                dimAmount = 0.0f
            }

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}

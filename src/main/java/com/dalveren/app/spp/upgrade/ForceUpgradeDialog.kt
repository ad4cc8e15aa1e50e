/*
 * Shows the force-upgrade prompt as a title-less dialog on a transparent window, filling in the
 * given message and optionally hiding the cancel image.
 */
package com.dalveren.app.spp.upgrade

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renreren.login.ui.activity.TargetClickListener
import com.renreren.login.ui.widget.ActionClickListener
import com.beeasy.renreren.R

internal class ForceUpgradeDialog(
    context: Context,
    val message: String?,
    val shouldHideCancel: Boolean
) : android.app.Dialog(context) {
    public companion object {
        public const val DEFAULT_VISIBILITY: Int = 0
    }

    /**
     * Both views are lateinit and assigned only in onCreate, so reading them before the dialog is
     * created throws.
     */
    lateinit var contentTextView: TextView
    lateinit var cancleImgView: ImageView

    init {
        // Done in init, before onCreate sets the content view, because the no-title feature has to
        // be requested before content is added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(this.context.resources.getColor(R.color.transparent)))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        contentTextView = findViewById(R.id.p_upgrade_dialog_content)
        cancleImgView = findViewById(R.id.p_rocket_dialog_cancel_btn)
        // A null or blank message, such as "  ", falls back to the result of S for
        // force_upgrade_popup_txt.
        contentTextView.text = message.takeIf { it?.isNotBlank() == true }
            ?: androidx.appcompat.g.S(R.string.force_upgrade_popup_txt)
        // DEFAULT_VISIBILITY is 0, the value of View.VISIBLE, so the cancel image shows unless
        // shouldHideCancel is true.
        cancleImgView.visibility = if (shouldHideCancel) View.GONE else DEFAULT_VISIBILITY
        cancleImgView.setOnClickListener(TargetClickListener(this, 2))
        findViewById<TextView>(R.id.p_btn_upgrade_now).setOnClickListener(ActionClickListener(this, 1))
    }
}

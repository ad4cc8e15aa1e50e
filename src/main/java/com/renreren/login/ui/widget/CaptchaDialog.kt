package com.renreren.login.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beeasy.renreren.R
import com.renreren.login.ui.activity.TargetClickListener

/**
 * The image captcha asked for before an OTP goes out: the picture (tap it for a new one), the code
 * field, confirm and cancel. What each button does is set by the captcha controller through the
 * listeners below.
 */
class CaptchaDialog(context: Context) : Dialog(context) {

    /** Marks the object that sends the typed code for checking (the confirm button's). */
    interface Listener

    /** Marks the object that loads a new picture (the picture's tap). */
    interface OnRefreshListener

    @JvmField
    var confirmListener: Listener? = null

    @JvmField
    var refreshListener: OnRefreshListener? = null

    // Cancel button.
    @JvmField
    var actionListener: View.OnClickListener? = null

    @JvmField
    var inputView: TextView? = null

    @JvmField
    var loadingView: View? = null

    lateinit var captchaImage: ImageView

    init {
        setContentView(R.layout.p_dialog_captcha)
        setCanceledOnTouchOutside(false)
        captchaImage = findViewById<ImageView>(R.id.ivCaptcha)!!
        inputView = findViewById(R.id.etCaptchaCode)
        loadingView = findViewById(R.id.pbCaptchaLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        captchaImage.setOnClickListener(TargetClickListener(this, 1))
        findViewById<View>(R.id.btnCaptchaConfirm)!!.setOnClickListener(ActionClickListener(this, 0))
        findViewById<View>(R.id.btnCaptchaCancel)!!.setOnClickListener { view ->
            val listener = actionListener
            if (listener != null) listener.onClick(view) else dismiss()
        }
    }

    fun setCaptchaImage(bitmap: Bitmap?) {
        captchaImage.setImageBitmap(bitmap)
    }
}

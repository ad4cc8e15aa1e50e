package com.dalveren.dalnezo.auth.password.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalveren.dalnezo.auth.password.ui.ExceptionClickListener

/**
 * The captcha popup of the forgot-PIN flow: the captcha image (a tap asks [listener] for a new
 * one), the code input and a confirm button that hands the typed code to [confirmListener].
 */
class PasswordViewModel(val context: Context) {

    /** Takes the typed code when the user confirms (the captcha controller's view listener). */
    interface OnConfirmListener

    /** Refreshes the captcha image when it is tapped. */
    @JvmField
    var listener: Any? = null

    @JvmField
    var confirmListener: OnConfirmListener? = null

    val view: View = LayoutInflater.from(context).inflate(R.layout.spp_dialog_captcha, null, false)

    @JvmField
    val captchaImage: ImageView = view.findViewById(R.id.captcha_image)

    @JvmField
    val codeInput: EditText = view.findViewById(R.id.captcha_code_input)

    @JvmField
    val loadingView: View? = view.findViewById(R.id.captcha_loading)

    @JvmField
    val errorView: TextView? = view.findViewById(R.id.captcha_error)

    private val dialog = Dialog(context)

    init {
        dialog.setContentView(view)
        captchaImage.setOnClickListener { (listener as? View.OnClickListener)?.onClick(it) }
        view.findViewById<View>(R.id.captcha_confirm).setOnClickListener(ExceptionClickListener(this, 1))
    }

    fun setCaptchaBitmap(bitmap: Bitmap?) {
        captchaImage.setImageBitmap(bitmap)
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

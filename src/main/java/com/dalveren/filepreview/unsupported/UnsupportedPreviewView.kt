package com.dalveren.filepreview.unsupported

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalveren.filepreview.FilePreviewController

/**
 * Shown for a file that no preview can display: its name, a note, and (for a local file, when
 * [useNative] is set) a button that opens it in another app.
 */
@SuppressLint("ViewConstructor")
class UnsupportedPreviewView(
    context: Context,
    val filePreviewController: FilePreviewController,
    val path: String,
    val useNative: Boolean,
) : LinearLayout(context) {

    val nameText = TextView(context)
    val messageText = TextView(context)
    val openButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        nameText.text = path.substringAfterLast('/', path)
        nameText.gravity = Gravity.CENTER
        messageText.setText(R.string.sp_preview_not_supported)
        messageText.gravity = Gravity.CENTER
        addView(nameText)
        addView(messageText)
        if (useNative) {
            openButton.setText(R.string.sp_open_in_other_apps)
            openButton.setOnClickListener {
                filePreviewController.openInOtherApp(context, path, true)
            }
            addView(openButton)
        }
    }
}

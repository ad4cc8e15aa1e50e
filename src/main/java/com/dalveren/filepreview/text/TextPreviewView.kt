package com.dalveren.filepreview.text

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.beeasy.renreren.R
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Shows a text file (txt, csv, tsv) as it is, scrollable and selectable. The file is read off the
 * main thread; the text is set only while the page's lifecycle is not destroyed, and a file that
 * cannot be read shows the not-supported note.
 */
@SuppressLint("ViewConstructor")
class TextPreviewView(
    context: Context,
    val lifecycle: Lifecycle,
    val file: File,
) : ScrollView(context) {

    val textView = TextView(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextIsSelectable(true)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        READER.execute {
            val text = try {
                file.readText()
            } catch (e: IOException) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
            mainHandler.post {
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    if (text == null) textView.setText(R.string.sp_preview_not_supported) else textView.text = text
                }
            }
        }
    }

    private companion object {
        val READER = Executors.newSingleThreadExecutor()
    }
}

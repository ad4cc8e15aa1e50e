package com.dalveren.dalnezo.auth.password.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The PIN entry row: one dot cell per digit over a hidden field that holds the digits. The secure
 * keyboard writes into [passwordField]; each new digit is reported to [completeCallback], and a
 * full PIN of [PIN_LENGTH] digits completes the entry.
 */
class PasscodeControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface CompleteCallback {
        /** A digit is about to be entered at index [index]. */
        fun onInput(index: Int)

        fun onComplete()
    }

    @JvmField
    val container: FrameLayout = FrameLayout(context)

    /** The dot cells. */
    @JvmField
    val codeView: LinearLayout = LinearLayout(context)

    /** The field holding the digits; it takes no focus from the system keyboard. */
    @JvmField
    val inputView: EditText = EditText(context)

    /** Shown in place of the cells while the PIN is being checked. */
    @JvmField
    val statusView: TextView = TextView(context)

    var completeCallback: CompleteCallback? = null

    val passwordField: EditText
        get() = inputView

    val password: String
        get() = inputView.text.toString()

    private val cells = ArrayList<View>()

    init {
        val density = resources.displayMetrics.density
        inputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        inputView.filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        inputView.showSoftInputOnFocus = false
        inputView.isCursorVisible = false
        inputView.setTextColor(Color.TRANSPARENT)
        inputView.background = null
        container.addView(inputView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        codeView.orientation = LinearLayout.HORIZONTAL
        codeView.gravity = Gravity.CENTER
        val cellSize = (16 * density).toInt()
        val cellMargin = (8 * density).toInt()
        for (i in 0 until PIN_LENGTH) {
            val cell = View(context)
            val params = LinearLayout.LayoutParams(cellSize, cellSize)
            params.setMargins(cellMargin, 0, cellMargin, 0)
            codeView.addView(cell, params)
            cells.add(cell)
        }
        container.addView(codeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        statusView.gravity = Gravity.CENTER
        statusView.visibility = View.INVISIBLE
        container.addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, (48 * density).toInt()))

        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (after > count) {
                    completeCallback?.onInput(start)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                refresh()
                if (s.length == PIN_LENGTH) {
                    completeCallback?.onComplete()
                }
            }
        })
        refresh()
    }

    /** Fills one cell per entered digit. */
    fun refresh() {
        val entered = inputView.text.length
        cells.forEachIndexed { index, cell ->
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            if (index < entered) {
                dot.setColor(FILLED_COLOR)
            } else {
                dot.setColor(Color.TRANSPARENT)
                dot.setStroke((1 * resources.displayMetrics.density).toInt(), EMPTY_COLOR)
            }
            cell.background = dot
        }
    }

    /** Clears the digits without touching the rest of the view. */
    fun resetInput() {
        inputView.text.clear()
    }

    /** Back to an empty entry, cells shown and the field ready for input. */
    fun reset() {
        statusView.visibility = View.INVISIBLE
        codeView.visibility = View.VISIBLE
        inputView.isEnabled = true
        resetInput()
        refresh()
    }

    /** Puts the focus on the field so the keyboard's digits go to it. */
    fun requestInput() {
        inputView.requestFocus()
    }

    companion object {
        const val PIN_LENGTH = 6
        private const val FILLED_COLOR = 0xFF333333.toInt()
        private const val EMPTY_COLOR = 0xFF999999.toInt()
    }
}

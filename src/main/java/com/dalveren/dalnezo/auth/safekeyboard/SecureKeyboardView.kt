package com.dalveren.dalnezo.auth.safekeyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * The in-app number keyboard for PIN entry. Keys go straight into the configured input field, so
 * the PIN never passes through the system input method.
 */
class SecureKeyboardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** mode 1 is the number pad; inputField is the field the keys write into. */
    class Config {
        @JvmField
        var mode: Int = 0

        @JvmField
        var inputField: EditText? = null
    }

    val numberKeyboard = NumberKeyboard(context, null)

    /** Setting a config binds the keyboard to its field at once. */
    var config: Config? = null
        set(value) {
            field = value
            apply()
        }

    init {
        orientation = VERTICAL
        val height = (216 * resources.displayMetrics.density).toInt()
        addView(numberKeyboard, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    /** Binds the keys to the current config's field; without a field the keys do nothing. */
    fun apply() {
        numberKeyboard.keyListener = KeyboardView.OnKeyListener { code -> onKey(code) }
    }

    fun onKey(code: Int) {
        val field = config?.inputField ?: return
        val text = field.text
        when (code) {
            SafeKeyboard.KEYCODE_DELETE -> if (text.isNotEmpty()) {
                text.delete(text.length - 1, text.length)
            }
            SafeKeyboard.KEYCODE_EMPTY -> Unit
            else -> text.append(code.toChar())
        }
    }
}

package com.dalveren.dalnezo.auth.safekeyboard

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R

/**
 * The number pad of the secure keyboard: digits 1-9 in three rows, then an empty key (-7), 0 and
 * delete (-5). The digit keys are placed by [layout] in a grid that fills the view.
 */
class SafeKeyboard(context: Context) {

    val keys: List<KeyboardKey>

    init {
        val deleteIcon = ContextCompat.getDrawable(context, R.drawable.spp_ic_keyboard_delete)!!
        val list = ArrayList<KeyboardKey>()
        for (digit in 1..9) {
            list.add(KeyboardKey(intArrayOf('0'.code + digit), digit.toString()))
        }
        list.add(KeyboardKey(intArrayOf(KEYCODE_EMPTY), null))
        list.add(KeyboardKey(intArrayOf('0'.code), "0"))
        list.add(KeyboardKey(intArrayOf(KEYCODE_DELETE), null, deleteIcon))
        keys = list
    }

    /** Splits the width into [COLUMNS] keys and the height into one row per three keys. */
    fun layout(width: Int, height: Int) {
        val rows = (keys.size + COLUMNS - 1) / COLUMNS
        val keyWidth = width / COLUMNS
        val keyHeight = height / rows
        keys.forEachIndexed { index, key ->
            key.x = (index % COLUMNS) * keyWidth
            key.y = (index / COLUMNS) * keyHeight
            key.width = keyWidth
            key.height = keyHeight
        }
    }

    /** The key under the point, or null when the point is outside every key. */
    fun keyAt(x: Int, y: Int): KeyboardKey? {
        return keys.firstOrNull { x >= it.x && x < it.x + it.width && y >= it.y && y < it.y + it.height }
    }

    class KeyboardKey(
        val codes: IntArray,
        val label: CharSequence?,
        var icon: Drawable = EmptyIcon
    ) {
        var x = 0
        var y = 0
        var width = 0
        var height = 0
        var pressed = false

        val drawableState: IntArray
            get() = if (pressed) PRESSED_STATE else NORMAL_STATE
    }

    /** Stands for "no icon" on keys that have a label. */
    private object EmptyIcon : android.graphics.drawable.ColorDrawable(0)

    companion object {
        const val COLUMNS = 3
        const val KEYCODE_DELETE = -5
        const val KEYCODE_EMPTY = -7

        private val PRESSED_STATE = intArrayOf(android.R.attr.state_pressed)
        private val NORMAL_STATE = IntArray(0)
    }
}

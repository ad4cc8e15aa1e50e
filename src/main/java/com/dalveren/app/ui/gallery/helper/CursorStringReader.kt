/*
 * Function object returning column i of the cursor's current row as a string.
 */
package com.dalveren.app.ui.gallery.helper

import android.database.Cursor

object CursorStringReader : (Cursor, Int) -> String? {
    override fun invoke(cursor: Cursor, i: Int): String? {
        return cursor.getString(i)
    }
}

/*
 * True only if a non-empty part of the view is visible and shown.
 */
package com.ixbevo.dynamic.render.base

import android.graphics.Rect
import android.view.View

fun View.isVisibleOnScreen(): Boolean {
    val rect = Rect()
    return getLocalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0 && isShown
}

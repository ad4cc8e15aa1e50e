/*
 * Finds where a child view sits relative to an ancestor by adding up hit-rect offsets as it walks
 * up the view tree.
 */
package com.ixbevo.dynamic.guide.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

object ViewRectUtils {
  // Sums the hit-rect offsets of child and its ancestors up to parent (or the decor view)
  fun getRectInAncestor(parent: View, child: View): Rect {
    val activity = (child.context as? Activity)
    val parentView = activity?.window?.decorView
    val rect = Rect()
    val tempRect = Rect()

    if (child == parent) {
      child.getHitRect(rect)
      return rect
    } else {
      var temp: View = child
      while (temp != parentView && temp != parent) {
        temp.getHitRect(tempRect)
        // Views whose class simple name is NoSaveStateFrameLayout add no offset.
        if (temp.javaClass.simpleName == "NoSaveStateFrameLayout") {
          // do nothing
        } else {
          // For example, a child at left 10 in a container at left 20 gives rect.left 30.
          rect.left += tempRect.left
          rect.top += tempRect.top
        }
        // A null parent ends the walk and keeps the offsets summed so far.
        temp = (temp.parent ?: break) as View
      }
      // The size comes from measurement, so a child that has not been measured yields a rect of
      // zero size.
      rect.right = rect.left + child.measuredWidth
      rect.bottom = rect.top + child.measuredHeight
      return rect
    }
  }
}

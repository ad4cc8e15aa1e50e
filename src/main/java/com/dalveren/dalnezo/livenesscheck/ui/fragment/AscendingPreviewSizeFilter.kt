/*
 * Chooses the camera preview sizes for the liveness view. It keeps only sizes at most 700 in both
 * width and height and returns them sorted with AreaAscComparator, logging the list before and
 * after sorting.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment

import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector
import com.dalveren.sdk.util.SdkUtil

internal object AscendingPreviewSizeFilter : SizeSelector {

  private const val MAX_WIDTH = 700

  private const val MAX_HEIGHT = 700

  override fun select(source: MutableList<Size>): MutableList<Size> {
    val temp: MutableList<Size> = mutableListOf()
    source.forEach {
      // Both sides must fit, so 640x480 is kept and 720x480 is dropped; if no size fits, an empty
      // list is returned.
      if (it.width <= MAX_WIDTH && it.height <= MAX_HEIGHT) {
        temp.add(it)
      }
    }
    SdkUtil.logInfo("LivenessCheckLogicFragment", "sort size array before$temp")
    temp.sortWith(AreaAscComparator())
    SdkUtil.logInfo("LivenessCheckLogicFragment", "sort size array after$temp")
    return temp
  }
}

package com.dalveren.dalnezo.livenesscheck.ui.fragment

import com.otaliastudios.cameraview.size.Size

/** Orders camera sizes from the smallest area to the largest. */
internal class AreaAscComparator : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int {
        val firstArea = first.width.toLong() * first.height
        val secondArea = second.width.toLong() * second.height
        return firstArea.compareTo(secondArea)
    }
}

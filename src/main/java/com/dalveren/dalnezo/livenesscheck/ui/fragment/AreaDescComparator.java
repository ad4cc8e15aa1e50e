/*
 * Sorts camera sizes so the largest pixel area comes first; the preview size filter in this
 * package uses it to order the sizes it keeps.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import com.otaliastudios.cameraview.size.Size;

import java.util.Comparator;

public final class AreaDescComparator implements Comparator<Size> {
    @Override
    public final int compare(Size first, Size second) {
        // Areas are computed as long so that width times height cannot overflow int; for example,
        // 640x480 gives 307200.
        long firstArea = ((long) first.getHeight()) * ((long) first.getWidth());
        long secondArea = ((long) second.getHeight()) * ((long) second.getWidth());
        // A larger area returns -1 and so sorts first, putting 640x480 before 320x240; equal
        // areas, such as 640x480 and 480x640, compare as 0.
        if (firstArea > secondArea) {
            return -1;
        }
        return firstArea < secondArea ? 1 : 0;
    }
}

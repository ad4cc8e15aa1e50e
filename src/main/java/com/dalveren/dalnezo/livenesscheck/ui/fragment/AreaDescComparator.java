package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import java.util.Comparator;

public final class AreaDescComparator implements Comparator<com.otaliastudios.cameraview.size.b_2> {
    @Override
    public final int compare(com.otaliastudios.cameraview.size.b_2 first, com.otaliastudios.cameraview.size.b_2 second) {
        // Widening to long before multiplying avoids int overflow: 50000 * 50000 = 2.5e9 does not
        // fit in an int.
        long firstArea = ((long) first.b) * ((long) first.a);
        long secondArea = ((long) second.b) * ((long) second.a);
        if (firstArea > secondArea) {
            // A negative result puts the larger product first.
            return -1;
        }
        return firstArea < secondArea ? 1 : 0;
    }
}

package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import com.dalveren.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Keeps preview sizes of at most 700 px per side, sorted by area, largest first.
 */
public final class PreviewSizeFilter implements com.otaliastudios.cameraview.size.c {
    /**
     * Held so the filter and its log lines are tied to the fragment it was built for.
     */
    public final LivenessCheckFragment fragment;

    public PreviewSizeFilter(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final List a(List list) {
        LivenessCheckFragment livenessCheckFragment = this.fragment;
        int defaultValue = LivenessCheckFragment.DEFAULT_VALUE;
        // Throws NullPointerException here when the filter was built with a null fragment, before
        // any size is looked at.
        Objects.requireNonNull(livenessCheckFragment);
        ArrayList sizes = new ArrayList();
        for (com.otaliastudios.cameraview.size.b_2 size : (List<com.otaliastudios.cameraview.size.b_2>) list) {
            // Both limits are inclusive: a=640, b=480 is kept, but a=720, b=1280 is dropped. If
            // nothing passes, an empty list is returned.
            if (size.a <= 700 && size.b <= 700) {
                sizes.add(size);
            }
        }
        SdkUtil.logDebugPrefixed("LivenessCheckFragment", "sort size array before" + sizes);
        // Collections.sort is stable, so sizes of equal area keep their input order. The caller's
        // list is never reordered.
        Collections.sort(sizes, new AreaDescComparator());
        SdkUtil.logDebugPrefixed("LivenessCheckFragment", "sort size array after" + sizes);
        return sizes;
    }
}

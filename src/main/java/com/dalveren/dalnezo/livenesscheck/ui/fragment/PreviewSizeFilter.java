package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import com.dalveren.sdk.util.SdkUtil;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Keeps preview sizes of at most 700 px per side, sorted by area, largest first.
 */
public final class PreviewSizeFilter implements SizeSelector {
    /**
     * Held so the filter and its log lines are tied to the fragment it was built for.
     */
    public final LivenessCheckFragment fragment;

    public PreviewSizeFilter(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final List<Size> select(List<Size> list) {
        LivenessCheckFragment livenessCheckFragment = this.fragment;
        // Throws NullPointerException here when the filter was built with a null fragment, before
        // any size is looked at.
        Objects.requireNonNull(livenessCheckFragment);
        ArrayList<Size> sizes = new ArrayList<>();
        for (Size size : list) {
            // Both limits are inclusive: 640x480 is kept, but 720x1280 is dropped. If nothing
            // passes, an empty list is returned.
            if (size.getWidth() <= 700 && size.getHeight() <= 700) {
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

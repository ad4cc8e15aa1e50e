/*
 * Holds the landing guide cached by LandingGuideDelegate and sorts the device screen into one of
 * three size classes by its width-to-height ratio, logging the measured values.
 */
package com.dalveren.app.ui.auth2.login.spp;

import android.content.Context;

import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public final class WelcomeManager {
    /**
     * Null until it is assigned, for example by LandingGuideDelegate when a guide loads.
     */
    public static LandingGuideResponse landingGuide;

    public enum ScreenType {
        REGULAR,
        SMALL,
        EXTREME_SMALL
    }

    public static final ScreenType getScreenType(Context context) {
        int screenWidth = PicUploadUtils.getScreenWidth(context);
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // A zero height gives Infinity, which is classed EXTREME_SMALL. If the width is also zero
        // the result is NaN, which fails both comparisons and yields REGULAR.
        float aspectRatio = ((float) screenWidth) / heightPixels;
        StringBuilder message = new StringBuilder("screenWidth: ").append(screenWidth).append(", screenHeight: ")
                .append(heightPixels).append(", aspectRatio: ");
        message.append(aspectRatio);
        SdkUtil.logInfoPrefixed("WelcomeManager", message.toString());
        // A higher width-to-height ratio means a shorter screen.
        if (aspectRatio > 0.58f) {
            return ScreenType.EXTREME_SMALL;
        }
        return aspectRatio >= 0.52f ? ScreenType.SMALL : ScreenType.REGULAR;
    }
}

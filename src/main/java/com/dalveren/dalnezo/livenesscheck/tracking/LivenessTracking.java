/*
 * Sends liveness-check analytics events. Each method fills a fresh TrackingEvent.Builder with an
 * operation name and page fields, wraps it in a TrackingEvent and passes it to
 * SppEventTracker.track, so the methods share no state and can be called in any order.
 */
package com.dalveren.dalnezo.livenesscheck.tracking;

import com.dalveren.dalnezo.common.util.SppEventTracker;
import com.ixbevo.basesdk.model.TrackingEvent;

/**
 * Static helpers that each build one TrackingEvent and hand it to SppEventTracker. Callers pass
 * the page type strings, except in trackFailPopup.
 */
public final class LivenessTracking {
    public static void trackView(String str) {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.setOperation("view");
        builder.setPageType(str);
        SppEventTracker.track(new TrackingEvent(builder));
    }

    /**
     * The three arguments go, in order, to page type, target type and page section.
     */
    public static void trackClick(String str, String str2, String str3) {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.setOperation("click");
        builder.setPageType(str);
        builder.setTargetType(str2);
        builder.setPageSection(str3);
        SppEventTracker.track(new TrackingEvent(builder));
    }

    public static void trackLeavePage(String str) {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.setOperation("action_leave_page");
        builder.setPageType(str);
        SppEventTracker.track(new TrackingEvent(builder));
    }

    /**
     * Uses the impression operation with a fixed page type and the fail_popup section, so every
     * call produces the same event.
     */
    public static void trackFailPopup() {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.setOperation("impression");
        builder.setPageType("shopee_pay_kyc_liveness_check");
        builder.setPageSection("fail_popup");
        SppEventTracker.track(new TrackingEvent(builder));
    }
}

/*
 * Builds V3 user-action tracking events for one page and logs each at once. Each method fills an
 * Info.InfoBuilder with target type, page section and page type, and turns it into a TrackingEvent
 * through an Info.Companion factory (click, impression, view or action). It then logs the
 * UserActionV3 made from that event. The page type given at construction is the default for every
 * event, and emptyParams is the payload wherever no extra data is given.
 */
package com.dalveren.app.tracking.trackingv3;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class BaseTracker {
    /**
     * One JsonObject shared by all trackers and sent as the payload whenever no extra data is
     * given, so it must not be modified.
     */
    @NotNull
    public static final JsonObject emptyParams = new JsonObject();
    @NotNull
    public final String pageType;

    public BaseTracker(@NotNull String pageType) {
        this.pageType = pageType;
    }

    /**
     * Fills omitted arguments from the mask bits before calling the four-argument logClick: bit 2
     * gives an empty section, bit 4 emptyParams and bit 8 this tracker's page type, while
     * targetType has no default; for example, mask 10 (2 and 8) keeps clickInfo as passed but
     * replaces section and page type.
     */
    public static void logClick$default(BaseTracker baseTracker, String targetType, String pageSection, JsonObject clickInfo, String pageType, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pageSection = "";
        }
        if ((mask & 4) != 0) {
            clickInfo = emptyParams;
        }
        if ((mask & 8) != 0) {
            pageType = baseTracker.pageType;
        }
        baseTracker.logClick(targetType, pageSection, clickInfo, pageType);
    }

    /** A click on the target in the section, with no extra data, on this tracker's page. */
    public final void logClick(@NotNull String targetType, @NotNull String pageSection) {
        logClick(targetType, pageSection, emptyParams, pageType);
    }

    /** A click on the target, with no section or extra data, on this tracker's page. */
    public final void logClick(@NotNull String targetType) {
        logClick(targetType, "", emptyParams, pageType);
    }

    /** The same as {@link #logClick(String)}. */
    public final void trackClick(@NotNull String targetType) {
        logClick(targetType);
    }

    /**
     * Every other logClick overload ends here, and the page type passed in overrides the tracker's
     * own.
     */
    public final void logClick(@NotNull String targetType, @NotNull String pageSection, JsonObject clickInfo, @NotNull String pageType) {
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.click(Info.InfoBuilder.Companion.builder().withTargetType(targetType).withPageSection(pageSection).withPageType(pageType), clickInfo))).log();
    }

    /**
     * Logs nothing for a null or empty list; otherwise the builder keeps its own page type when
     * that is non-blank and falls back to this tracker's page type when it is null or blank, so a
     * builder page type of "  " becomes pageType.
     */
    public final void logImpression(@NotNull Info.InfoBuilder infoBuilder, List<JsonObject> list) {
        String builderPageType;
        boolean isBlank;
        boolean isEmpty = true;
        if (list != null && !list.isEmpty()) {
            isEmpty = false;
        }
        if (!isEmpty) {
            String currentPageType = infoBuilder.getPageType();
            if (currentPageType == null || StringsKt.isBlank(currentPageType)) {
                isBlank = true;
            } else {
                isBlank = false;
            }
            if (!isBlank) {
                String pageTypeToKeep = infoBuilder.getPageType();
                if (pageTypeToKeep == null) {
                    builderPageType = "";
                } else {
                    builderPageType = pageTypeToKeep;
                }
                infoBuilder = infoBuilder.withPageType(builderPageType);
            } else {
                infoBuilder = infoBuilder.withPageType(this.pageType);
            }
            UserActionV3.Companion.create(new TrackingEvent(Info.Companion.impression(infoBuilder, list))).log();
        }
    }

    /**
     * Uses the page type argument rather than the tracker's own, so a view can be logged for
     * another page; unlike the click methods it can be overridden.
     */
    public void logView(@NotNull String pageType, JsonObject viewInfo) {
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.view(Info.InfoBuilder.Companion.builder().withPageType(pageType), viewInfo))).log();
    }

    public void logPageView(JsonObject extra) {
        logView(this.pageType, extra);
    }

    public void logScroll(JsonObject params) {
        // Scroll actions are always tagged with target type and section welcome_component.
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.action("action_scroll", Info.InfoBuilder.Companion.builder().withTargetType("welcome_component").withPageSection("welcome_component").withPageType(this.pageType), params))).log();
    }

    public void logWelcomeImpressions(List list) {
        // An empty list logs nothing, and callers must pass a non-null list because isEmpty is
        // called on it directly.
        if (!list.isEmpty()) {
            UserActionV3.Companion.create(new TrackingEvent(Info.Companion.impression(Info.InfoBuilder.Companion.builder().withTargetType("welcome_component").withPageSection("welcome_component").withPageType(this.pageType), list))).log();
        }
    }

    /** Logs the action [action] on this tracker's page, with its params. */
    public final void trackEvent(@NotNull String action, JsonObject params) {
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.action(action, Info.InfoBuilder.Companion.builder().withPageType(this.pageType), params))).log();
    }

    public final void logErrorToastImpressions(@NotNull List list) {
        // Unlike logImpression, this logs even for an empty list, under the section error_toast.
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.impression(Info.InfoBuilder.Companion.builder().withPageSection("error_toast").withPageType(this.pageType), list))).log();
    }

    public final void logSectionImpression(@NotNull String pageSection) {
        // A section impression carries one item, the shared emptyParams, so its impression list is
        // never empty.
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.impression(Info.InfoBuilder.Companion.builder().withPageSection(pageSection).withPageType(this.pageType), CollectionsKt.listOf(emptyParams)))).log();
    }
}

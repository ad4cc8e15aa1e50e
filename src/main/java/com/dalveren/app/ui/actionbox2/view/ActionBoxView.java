/*
 * Action box view that records when it was created and reports page tracking events. The
 * constructor stores the source in the tracker's shared static field and stamps the start time.
 * loadData logs a page view with that source and the unread counts. refreshContent logs a leave
 * event carrying the time since construction.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.os.SystemClock;

import com.renreren.login.ui.activity.CallbackHandler;
import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.TrackContext;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker;
import com.dalveren.app.ui.actionbox2.view.head.NotiHeaderView;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public class ActionBoxView extends ActionBoxBaseView {

    public long startTime;

    public static final int DEFAULT_VALUE = 0;

    public ActionBoxView( @NotNull Context context,  String source) {

        super(context);
        new LinkedHashMap();
        // A null source is stored as an empty string, so this never sets the shared field used by
        // the tracking payloads to null.
        if(source == null) {
            source = "";
        }
        // The field is static, so the most recently constructed view decides the source reported
        // by every later event.
        NotiBadgeTracker.lastSource = source;
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // Elapsed realtime counts from boot and ignores wall-clock changes; a view created at
        // 10000 ms and refreshed at 25000 ms reports 15000.
        long duration = SystemClock.elapsedRealtime() - this.startTime;
        TrackContext context = TrackingHelper.findTrackContext(this);
        if (context != null) {
            String pageType = context.pageType;
            JsonObject data = new JsonObject();
            data.addProperty("duration", duration);
            data.addProperty("from_source", NotiBadgeTracker.lastSource);
            data.add("unread_num", NotiBadgeTracker.toJsonCounts());
            Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder()
                    .withPageType(pageType)
                    .withData(data);
            TrackingHelper.trackAction(infoBuilder, "action_leave_page");
        }
    }

    @Override
    public final void loadData() {
        super.loadData();
        JsonObject unreadCounts = NotiBadgeTracker.toJsonCounts();
        JsonObject data = new JsonObject();
        data.addProperty("from_source", NotiBadgeTracker.lastSource);
        data.add("unread_num", unreadCounts);
        // In home's notification tab the tracker is home's, which names no page; the tab's context names it.
        TrackContext page = TrackingHelper.findTrackContext(this);
        // In every other case, including when no context is found, the tracker's own page type is
        // used through logPageView.
        if (page != null && this.trackingV3Tracker.pageType.isEmpty()) {
            this.trackingV3Tracker.logView(page.pageType, data);
            return;
        }
        this.trackingV3Tracker.logPageView(data);
    }

    @Override
    public final void setupHeader() {
        NotiHeaderView headerView = new NotiHeaderView(getContext());
        headerView.onFinishInflate();
        setMHeaderView(headerView);
        this.callbackHolder.callback = new CallbackHandler(this, 7);
    }
}

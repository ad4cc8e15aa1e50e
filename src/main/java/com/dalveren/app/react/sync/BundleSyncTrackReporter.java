/*
 * Reports each tracking event twice: first as a LuBan custom event of the same type, with the
 * given tags and values, then through RnFlowTracker.reportTrackEvent.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.reactpush.track.Tracker;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.e2ereporting.RnFlowTracker;
import com.dalveren.luban.api.custom.CustomEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BundleSyncTrackReporter implements Tracker {
    @Override
    public final void track(int type, @NotNull List<Double> values, @NotNull List<String> tags) {
        try {
            CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(type);
            // A null from any builder step skips only the LuBan report; RnFlowTracker is still
            // called.
            if (event != null) {
                event = event.withTags(tags);
                if (event != null) {
                    event = event.withValues(values);
                    if (event != null) {
                        event.report();
                    }
                }
            }

            RnFlowTracker.reportTrackEvent(type, values, tags);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }
}

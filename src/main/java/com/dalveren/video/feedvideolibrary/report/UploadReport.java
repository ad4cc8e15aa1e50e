package com.dalveren.video.feedvideolibrary.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.livetechtrackreport.LiveTechTrackReport;
import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.video.feedvideolibrary.report.creator.UploadReportCreator;

import java.util.Objects;

/**
 * The video upload report. The common fields (user, device, network, A/B test, biz) are filled at
 * construction the same way as for image uploads; the upload flow adds its own fields by key, and
 * send() turns them into one tracking event.
 */
public final class UploadReport {
    public final Context context;
    public final ReportParams reportParams;
    /** Made on the first report and reused afterwards. */
    public UploadReportCreator creator;

    public UploadReport(@NonNull Context context, int biz, String abTest) {
        this.context = context;
        this.reportParams = new com.dalveren.sz.picuploadsdk.report.UploadReport(context, biz, abTest).reportParams;
    }

    /** Stamps the report with the time it is sent. */
    public final void prepare() {
        long now = System.currentTimeMillis();
        reportParams.putLong(ReportParams.TIMESTAMP, now);
        reportParams.putLong(ReportParams.ADJUST_TIMESTAMP, now);
    }

    /** Best effort: a failure drops the report. */
    public final void send() {
        try {
            if (creator == null) {
                creator = new UploadReportCreator(reportParams);
            }
            prepare();
            Event event = creator.build();
            Objects.requireNonNull(LiveTechTrackReport.getInstance(context));
            SszTracking.track(event);
        } catch (Exception ignored) {
        }
    }
}

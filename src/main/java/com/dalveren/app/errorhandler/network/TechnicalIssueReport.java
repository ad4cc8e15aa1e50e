package com.dalveren.app.errorhandler.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body posted by the issue report screen: the crash details, the user's answers and the ids of the uploaded files. */
public final class TechnicalIssueReport {

    @SerializedName("report")
    public final ErrorReportFields report;

    public TechnicalIssueReport(ErrorReportFields report) {
        this.report = report;
    }

    public static final class ErrorReportFields {
        public long userId;
        public String deviceId;
        public String sessionId;
        public String appVersion;
        public String region;
        public String deviceType;
        public long currentTime;
        public boolean is32Bit;
        public int osType;
        public long availableMemory;
        public String errorCase;
        public String subCategory;
        public String brokenPageId;
        public String feedbackId;
        public String issueType;
        public String issueFeature;
        public String description;
        public List documentIdList;
    }
}

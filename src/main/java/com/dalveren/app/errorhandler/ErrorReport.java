/*
 * Carries one error report as a Serializable value whose fields Gson maps to JSON keys of the same
 * names through @SerializedName. A caller fills a public ErrorReportBuilder field by field and
 * passes it to the constructor, which copies every field. JsErrorHandler does this and puts the
 * result into an Intent extra for IssueReportActivity, which needs the Serializable type. The
 * no-argument constructor leaves every field at its Java default of 0, false or null.
 */
package com.dalveren.app.errorhandler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ErrorReport implements Serializable {

    @SerializedName("userId")
    public long userId;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("region")
    public String region;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("availableMemory")
    public long availableMemory;

    /**
     * reportIssue sets this true when the 64-bit check says no or throws.
     */
    @SerializedName("is32Bit")
    public boolean is32Bit;

    /**
     * reportIssue sets this to 1.
     */
    @SerializedName("osType")
    public int osType;

    /**
     * Filled from System.currentTimeMillis, so it counts milliseconds since the epoch.
     */
    @SerializedName("currentTime")
    public long currentTime;

    @SerializedName("errorCase")
    public String errorCase;

    @SerializedName("subCategory")
    public String subCategory;

    @SerializedName("brokenPageId")
    public String brokenPageId;

    // Builder.
    public ErrorReport(ErrorReportBuilder builder) {
        // Copies each builder field by value; the builder is not kept, so later changes to it do
        // not reach this report.
        this.userId = builder.userId;
        this.deviceId = builder.deviceId;
        this.sessionId = builder.sessionId;
        this.appVersion = builder.appVersion;
        this.region = builder.region;
        this.deviceType = builder.deviceType;
        this.currentTime = builder.currentTime;
        this.is32Bit = builder.is32Bit;
        this.osType = builder.osType;
        this.availableMemory = builder.availableMemory;
        this.errorCase = builder.errorCase;
        this.subCategory = builder.subCategory;
        this.brokenPageId = builder.brokenPageId;
    }

    public ErrorReport() {}

    // Builder class.
    public static final class ErrorReportBuilder {
        /**
         * All fields start at Java defaults, so any the caller does not set stay 0, false or null
         * in the built report.
         */
        public long userId;
        public String deviceId;
        public String sessionId;
        public String appVersion;
        public String region;
        public String deviceType;
        public long availableMemory;
        public boolean is32Bit;
        public int osType;
        public long currentTime;
        public String errorCase;
        public String subCategory;
        public String brokenPageId;
    }
}

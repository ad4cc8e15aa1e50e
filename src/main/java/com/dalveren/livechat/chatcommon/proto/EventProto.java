/*
 * Gson model for one event: type, source, timestamp, pageId and a nested EventInfo, with JSON
 * names set by @SerializedName. EventProto and EventInfo are each built from their own mutable
 * builder, which gives defaults and copies fields across.
 */
package com.dalveren.livechat.chatcommon.proto;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class EventProto {

    @SerializedName("type")
    public String type;

    @SerializedName("source")
    public String source;

    /**
     * Primitive long, so an event whose builder timestamp was never set gets 0, not null.
     */
    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("pageId")
    public String pageId;

    @SerializedName("info")
    public EventInfo info;

    public static final class EventBuilder {
        /**
         * These defaults become the event's type and source, so an untouched builder gives type
         * "v3" and source "android".
         */
        public String version = "v3";
        public String platform = "android";
        public long timestamp;
        public EventInfo info;
    }

    /**
     * The builder's version and platform go into type and source. pageId is always null from this
     * constructor because the builder has no such field.
     */
    public EventProto(EventBuilder builder) {
        this.type = builder.version;
        this.source = builder.platform;
        this.timestamp = builder.timestamp;
        this.pageId = null;
        this.info = builder.info;
    }

    public static final class EventInfo {
        @SerializedName("page_type")
        public String pageType;

        @SerializedName("page_section")
        public String pageSection;

        @SerializedName("target_type")
        public String targetType;

        @SerializedName("operation")
        public String operation;

        @SerializedName("data")
        public JsonObject data;

        /**
         * Integer rather than int, so usageId can stay null when the builder leaves it unset.
         */
        @SerializedName("usage_id")
        public Integer usageId;

        public static final class EventInfoBuilder {
            public String pageType;
            public String pageSection;
            public String targetType;
            public String operation;
            public JsonObject data;
            public Integer usageId;
        }

        /**
         * Copies every builder field one-to-one.
         */
        public EventInfo(EventInfoBuilder builder) {
            this.pageType = builder.pageType;
            this.pageSection = builder.pageSection;
            this.targetType = builder.targetType;
            this.operation = builder.operation;
            this.data = builder.data;
            this.usageId = builder.usageId;
        }
    }
}

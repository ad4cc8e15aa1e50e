/*
 * A tracking record that Gson serializes under camelCase keys. It is built by filling a Builder
 * through chained setters and passing that builder to the constructor, which copies all seven
 * fields once. The event has only getters, so later changes to the builder's own fields don't
 * reach events already built.
 */
package com.ixbevo.basesdk.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public final class TrackingEvent {
    @SerializedName("pageId")
    private String pageId;
    
    @SerializedName("pageType")
    private String pageType;
    
    @SerializedName("pageSection")
    private String pageSection;
    
    @SerializedName("targetType")
    private String targetType;
    
    @SerializedName("operation")
    private String operation;
    
    /**
     * The event shares the builder's JsonObject, so changing that object's members after the build
     * changes this event too.
     */
    @SerializedName("data")
    private JsonObject data;
    
    /**
     * A boxed Integer, so an unset value reads as null rather than 0.
     */
    @SerializedName("usageId")
    private Integer usageId;
    
    public final JsonObject getData() {
        return this.data;
    }
    
    public final String getOperation() {
        return this.operation;
    }
    
    public final String getPageId() {
        return this.pageId;
    }
    
    public final String getPageSection() {
        return this.pageSection;
    }
    
    public final String getPageType() {
        return this.pageType;
    }
    
    public final String getTargetType() {
        return this.targetType;
    }
    
    public final Integer getUsageId() {
        return this.usageId;
    }
    
    /**
     * A mutable staging object: each setter stores one field and returns this, so calls chain, as
     * in new Builder().setPageType("home").setOperation("click"). Any field left unset stays null.
     */
    public static final class Builder {
        @SerializedName("pageId")
        private String pageId;
        
        @SerializedName("pageType")
        private String pageType;
        
        @SerializedName("pageSection")
        private String pageSection;
        
        @SerializedName("targetType")
        private String targetType;
        
        @SerializedName("operation")
        private String operation;
        
        @SerializedName("data")
        private JsonObject data;
        
        @SerializedName("usageId")
        private Integer usageId;
        
        /**
         * These static accessors read the builder's private fields for the TrackingEvent
         * constructor; a null builder throws NullPointerException.
         */
        public static final String getPageId(Builder builder) {
            return builder.pageId;
        }
        
        public static final String getPageType(Builder builder) {
            return builder.pageType;
        }
        
        public static final String getPageSection(Builder builder) {
            return builder.pageSection;
        }
        
        public static final String getTargetType(Builder builder) {
            return builder.targetType;
        }
        
        public static final String getOperation(Builder builder) {
            return builder.operation;
        }
        
        public static final JsonObject getData(Builder builder) {
            return builder.data;
        }
        
        public static final Integer getUsageId(Builder builder) {
            return builder.usageId;
        }
        
        /**
         * Stores a reference to the JsonObject, not a copy of it.
         */
        public final Builder setData(JsonObject data) {
            this.data = data;
            return this;
        }
        
        public final Builder setOperation(String operation) {
            this.operation = operation;
            return this;
        }
        
        public final Builder setPageSection(String page_section) {
            this.pageSection = page_section;
            return this;
        }
        
        public final Builder setPageType(String page_type) {
            this.pageType = page_type;
            return this;
        }
        
        public final Builder setTargetType(String target_type) {
            this.targetType = target_type;
            return this;
        }
    }
    
    /**
     * Copies each field through the static accessors, so later reassignments on the builder leave
     * this event unchanged.
     */
    public TrackingEvent(Builder builder) {
        pageId      = Builder.getPageId(builder);
        pageType    = Builder.getPageType(builder);
        pageSection = Builder.getPageSection(builder);
        targetType  = Builder.getTargetType(builder);
        operation   = Builder.getOperation(builder);
        data        = Builder.getData(builder);
        usageId     = Builder.getUsageId(builder);
    }
}

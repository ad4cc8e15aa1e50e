package com.dalveren.sdk.modules.app.tracker;

/**
 * An event the SDK hands to its tracker module; the module logs the object as it is. Built with
 * {@link Builder}: what happened ({@link TrackingInfo}), the event format, the sending platform
 * and when it happened.
 */
public class TrackingEvent {
    public TrackingInfo info;
    public String type;
    public String source;
    public long timestamp;

    public TrackingEvent() {
    }

    TrackingEvent(Builder builder) {
        this.info = builder.info;
        this.type = builder.type;
        this.source = builder.source;
        this.timestamp = builder.timestamp;
    }

    public static final class Builder {
        private TrackingInfo info;
        private String type;
        private String source;
        private long timestamp;

        public Builder info(TrackingInfo info) {
            this.info = info;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    /** The action of an event and where on which page it happened; data may be null. */
    public static final class TrackingInfo {
        public final String operation;
        public final Object data;
        public final String pageSection;
        public final String pageType;
        public final String targetType;

        TrackingInfo(Builder builder) {
            this.operation = builder.operation;
            this.data = builder.data;
            this.pageSection = builder.pageSection;
            this.pageType = builder.pageType;
            this.targetType = builder.targetType;
        }

        @Override
        public String toString() {
            return operation + " page=" + pageType + " section=" + pageSection + " target=" + targetType
                    + " data=" + data;
        }

        public static final class Builder {
            private String operation;
            private Object data;
            private String pageSection;
            private String pageType;
            private String targetType;

            public Builder operation(String operation) {
                this.operation = operation;
                return this;
            }

            public Builder data(Object data) {
                this.data = data;
                return this;
            }

            public Builder pageSection(String pageSection) {
                this.pageSection = pageSection;
                return this;
            }

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder targetType(String targetType) {
                this.targetType = targetType;
                return this;
            }

            public TrackingInfo build() {
                return new TrackingInfo(this);
            }
        }
    }
}

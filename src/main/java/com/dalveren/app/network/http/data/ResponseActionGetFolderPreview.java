package com.dalveren.app.network.http.data;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The answer to a folder preview ask as the folder processor takes it: the request id, the
 * answer's version, each folder's preview and the error code (0 is success).
 */
public final class ResponseActionGetFolderPreview {
    public final String requestId;
    public final int version;
    public final List<JsonObject> previews;
    public final int errorCode;

    ResponseActionGetFolderPreview(Builder builder) {
        this.requestId = builder.requestId;
        this.version = builder.version;
        this.previews = builder.previews;
        this.errorCode = builder.errorCode;
    }

    public static final class Builder {
        final String requestId;
        final int version;
        final List<JsonObject> previews;
        int errorCode;

        public Builder(String requestId, int version, List<JsonObject> previews) {
            this.requestId = requestId;
            this.version = version;
            this.previews = previews;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public ResponseActionGetFolderPreview build() {
            return new ResponseActionGetFolderPreview(this);
        }
    }
}

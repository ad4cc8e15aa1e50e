/*
 * Request body filled through its two setters and serialized by Gson under "request_id" and
 * "liveness_result".
 */
package com.dalveren.dalnezo.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

public class ReportLivenessResultRequest {
    @SerializedName("request_id")
        private String requestId;
        /**
         * Named result in Java but sent as "liveness_result". An unset value goes out as 0.
         */
        @SerializedName("liveness_result")
        private int result;
    
        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    
        public void setResult(int result) {
            this.result = result;
        }
    
        @Override
        public String toString() {
            return "ReportLivenessResultRequest{" +
                    "result=" + result +
                    ", requestId='" + requestId + '\'' +
                    '}';
        }
}

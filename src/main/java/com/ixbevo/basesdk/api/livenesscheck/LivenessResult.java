/*
 * A check ends either as Failure, which carries a string error code and an ErrorDetail, or as
 * ResultCode, which carries an int.
 */
package com.ixbevo.basesdk.api.livenesscheck;

/**
 * liveness check 相关的数据结构封装
 */
public abstract class LivenessResult {
    public static final class Failure extends LivenessResult {

        public String errorCode;
        public ErrorDetail detail;

        /**
         * Both fields stay null, so readers must handle a Failure with no code or detail.
         */
        public Failure() {
            this.errorCode = null;
            this.detail = null;
        }

        public Failure(String code, ErrorDetail detail) {
            this.errorCode = code;
            this.detail = detail;
        }
    }

    public static final class ResultCode extends LivenessResult {
        public int code;

        public ResultCode(int code) {
            this.code = code;
        }
    }
}

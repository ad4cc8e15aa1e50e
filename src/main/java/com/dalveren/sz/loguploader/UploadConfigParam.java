/*
 * Gson model of the config-list response: a code and a message, plus a data object holding the
 * upload configs that UploadConfigHandler filters and LogUploadTask uploads. @Keep stops these
 * classes and their members from being shrunk away, so Gson can still reflect on them.
 * @SerializedName maps the JSON's snake_case keys onto the Java fields.
 */
package com.dalveren.sz.loguploader;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
class UploadConfigParam implements Serializable {
    /**
     * Status fields of the response; parseConfigData checks only that data is non-null.
     */
    private int code;
    private String msg;
    private Data data;

    public UploadConfigParam() {}

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Keep
    public static class Data implements Serializable {
        /**
         * A null list makes parseConfigData throw on size(), and its catch turns that into an
         * error log.
         */
        private List<Configs> configs;

        public List<Configs> getConfigs() {
            return configs;
        }

        public void setConfigs(List<Configs> configs) {
            this.configs = configs;
        }

        /**
         * One upload request from the response: the user it targets, the time window to collect
         * and the log level to apply.
         */
        @Keep
        public static class Configs implements Serializable {
            /**
             * JSON id; LogUploadTask copies it to the uploader and into the report bean.
             */
            @SerializedName("id")
            private int configId;
            @SerializedName("app_bundle_id")
            private String appBundleId;
            /**
             * Compared with UploaderGlobals.userId when parseConfigData decides which configs to
             * queue.
             */
            @SerializedName("user_id")
            private String userId;
            /**
             * Start and end are epoch seconds: formatTime multiplies them by 1000 before
             * formatting, so a value of 1 becomes 1000 ms.
             */
            @SerializedName("start_time")
            private long startTime;
            @SerializedName("end_time")
            private long endTime;
            @SerializedName("extend")
            private String extend;
            /**
             * Numeric text such as the verbose level's ordinal; a non-number makes
             * Integer.parseInt throw in parseConfigData.
             */
            @SerializedName("log_level")
            private String logLevel;
            @SerializedName("phone")
            private String phone;

            public String getAppBundleId() {
                return appBundleId;
            }

            public int getConfigId() {
                return configId;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getExtend() {
                return extend;
            }

            public String getLogLevel() {
                return logLevel;
            }

            public String getPhone() {
                return phone;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setAppBundleId(String appBundleId) {
                this.appBundleId = appBundleId;
            }

            public void setConfigId(int configId) {
                this.configId = configId;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public void setLogLevel(String logLevel) {
                this.logLevel = logLevel;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}

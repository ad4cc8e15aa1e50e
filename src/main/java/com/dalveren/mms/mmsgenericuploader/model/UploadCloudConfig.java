/*
 * Gson model for the remote upload configuration entry stored under KEY: a status, an A/B test tag
 * and a data block holding a single_retry_cnt value and a list of API domains. hasAPIDomain and
 * getDomain let callers check for and pick domains without their own null checks.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class UploadCloudConfig implements Serializable {

    public static final String KEY = "upload";

    public int status;

    @SerializedName("ab_test")
    public String abTest;

    public Data data;

    @Override
    public String toString() {
        return "EndpointConfig{" +
                "status=" + status +
                ", abTest='" + abTest + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * True only when data, apiDomain and its list are all non-null and the list has at least one
     * entry.
     */
    public boolean hasAPIDomain() {
        if (data != null && data.apiDomain != null && data.apiDomain.list != null && !data.apiDomain.list.isEmpty()) {
            return true;
        }


        return false;
    }

    @Keep
    public static class Data implements Serializable {
        @SerializedName("api_domain")
        public APIDomain apiDomain;

        @Override
        public String toString() {
            return "Data{" +
                    "apiDomain=" + apiDomain +
                    '}';
        }
    }

    @Keep
    public static class APIDomain implements Serializable {

        @SerializedName("single_retry_cnt")
        public int singleRetryCnt;

        public List<Domain> list;

        /**
         * Returns null for a null list or an index at or past the end, such as index 2 of a
         * two-entry list; the index must not be negative.
         */
        public Domain getDomain(int index) {
            if (list != null && list.size() > index) {
                return list.get(index);
            }
            return null;
        }

        @Override
        public String toString() {
            return "APIDomain{" +
                    "singleRetryCnt=" + singleRetryCnt +
                    ", list=" + list +
                    '}';
        }
    }


    @Keep
    public static class Domain implements Serializable {

        public String domain;

        @SerializedName("header_host")
        public String headerHost;

        @Override
        public String toString() {
            return "Domain{" +
                    "domain='" + domain + '\'' +
                    ", headerHost='" + headerHost + '\'' +
                    '}';
        }
    }
}

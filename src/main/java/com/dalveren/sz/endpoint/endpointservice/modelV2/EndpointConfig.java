/*
 * Gson-mapped model of an endpoint configuration response: a status and an A/B test tag wrap a
 * Data object, whose APIDomain holds a retry count and an ordered list of Domain entries, each
 * pairing a domain with a header host. SerializedName maps the snake_case JSON keys onto the
 * camelCase fields.
 */
package com.dalveren.sz.endpoint.endpointservice.modelV2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class EndpointConfig implements Serializable {
    public static final String KEY = "endpoint";
    public int status;
    @SerializedName("ab_test")
    public String abTest;
    public Data data;

    @Override
    public String toString() {
        return "EndpointConfig{"
                + "status=" + status
                + ", abTest='" + abTest + '\''
                + ", data=" + data
                + '}';
    }

    /**
     * True only when every link from data down to a non-empty domain list exists, so index 0 is
     * then in range for getDomain.
     */
    public boolean hasAPIDomain() {
        return data != null && data.apiDomain != null &&
                data.apiDomain.list != null && !data.apiDomain.list.isEmpty();
    }

    @Keep
    public static class APIDomain implements Serializable {
        @SerializedName("single_retry_cnt")
        public int singleRetryCnt;
        public List<Domain> list;

        /**
         * Returns null both when the list is missing and when index is past the end. With two
         * entries, index 1 gives the second entry and index 2 gives null. A negative index passes
         * the size check and reaches list.get, which throws.
         */
        public Domain getDomain(int index) {
            if (list != null && list.size() > index) {
                return list.get(index);
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return "APIDomain{"
                    + "singleRetryCnt=" + singleRetryCnt
                    + ", list=" + list
                    + '}';
        }
    }

    @Keep
    public static class Data implements Serializable {
        @SerializedName("api_domain")
        public APIDomain apiDomain;

        @Override
        public String toString() {
            return "Data{"
                    + "apiDomain=" + apiDomain
                    + '}';
        }
    }

    @Keep
    public static class Domain implements Serializable {
        public String domain;
        @SerializedName("header_host")
        public String headerHost;

        @Override
        public String toString() {
            return "Domain{" + "domain='" + domain + '\'' + ", headerHost='" + headerHost + '\'' + '}';
        }
    }
}

/*
 * Describes the image endpoint configuration stored under KEY, as Gson fills it from JSON: a
 * status, then Data with a version, an API timeout and a map from business type to Config, each
 * wrapping one Endpoint. UrlGenerator reads an Endpoint's domains, suffixes and disable flag to
 * build image URLs.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@Keep
public class MmsImageConfigModel implements Serializable {

    public static final String KEY = "mms_image";

    public int status;
    public Data data;

    @Override
    public String toString() {
        return "MmsImageConfigModel{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    @Keep
    public static class Data implements Serializable {

        public int ver;
        public int api_timeout;
        /**
         * Keyed by business type; UrlGenerator.getEndpoint looks up the caller's type first and
         * then key 100.
         */
        public HashMap<Integer, Config> configs;

        @Override
        public String toString() {
            return "Data{" +
                    "ver=" + ver +
                    ", api_timeout=" + api_timeout +
                    ", configs=" + configs +
                    '}';
        }
    }

    @Keep
    public static class Config implements Serializable {

        public Endpoint endpoint;

        @Override
        public String toString() {
            return "Config{" +
                    "endpoint=" + endpoint +
                    '}';
        }
    }

    @Keep
    public static class Endpoint implements Serializable {

        /**
         * Empty defaults add nothing to a URL: shouldAppendSuffix returns false for an empty
         * suffix, and buildUrl skips an empty extend_suffix.
         */
        public String default_suffix = "";
        public String extend_suffix = "";
        public boolean disable = false;
        /**
         * Gson builds Endpoint through the no-arg constructor, so a JSON object without domains
         * keeps this single default host.
         */
        @SerializedName("domains")
        public String[] domains = new String[]{
                "mms.img.imagehost.example"
        };

        public Endpoint() {
        }

        /**
         * Stores the arguments as given, without null checks.
         */
        public Endpoint(String default_suffix, String extend_suffix, boolean disable, String[] domains) {
            this.default_suffix = default_suffix;
            this.extend_suffix = extend_suffix;
            this.disable = disable;
            this.domains = domains;
        }

        @Override
        public String toString() {
            return "Endpoint{" +
                    "default_suffix='" + default_suffix + '\'' +
                    ", extend_suffix='" + extend_suffix + '\'' +
                    ", disable=" + disable +
                    ", domains=" + Arrays.toString(domains) +
                    '}';
        }
    }
}

/*
 * Gson model of a video lookup response: a code and message plus a list of entries. Each entry
 * describes one vid with its list of formats and a default format. The @SerializedName values fix
 * the JSON keys, so fields can be renamed without changing the JSON shape. Each class's toString
 * prints all of its fields.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class EndPointVid implements Serializable {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public List<DispatcherInfo> data;
    @SerializedName("msg")
    public String msg;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing EndPointVid.
     */
    @Keep
    public class DispatcherInfo implements Serializable {
        /**
         * create_time and duration are int, so JSON numbers with fractions or outside the int
         * range fail to parse into them.
         */
        @SerializedName("create_time")
        public int create_time;
        @SerializedName("default_format")
        public VideoFormat default_format;
        @SerializedName("duration")
        public int duration;
        @SerializedName("formats")
        public List<VideoFormat> formats;
        /**
         * The JSON key is serviceID, while toString labels this field serviceId.
         */
        @SerializedName("serviceID")
        public int serviceID;
        @SerializedName("vid")
        public String vid;

        /**
         * Prints vid, duration, create_time and serviceId first, then the nested formats.
         */
        @Override
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder("DispatcherInfo{vid=");
            builder.append(this.vid);
            builder.append(", duration=");
            builder.append(this.duration);
            builder.append(", create_time=");
            builder.append(this.create_time);
            builder.append(", serviceId=");
            builder.append(this.serviceID);
            builder.append(", formats=");
            // formats and default_format may be null. Like the other fields, they are
            // appended as objects and print "null" when absent.
            builder.append(this.formats);
            builder.append(", default_format=");
            builder.append(this.default_format);
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * One format entry; each DispatcherInfo holds a list of these plus a default one.
     */
    @Keep
    public class VideoFormat implements Serializable {
        @SerializedName("defn")
        public String defn;
        @SerializedName("format")
        public int format;
        @SerializedName("height")
        public int height;
        @SerializedName("path")
        public String path;
        @SerializedName("profile")
        public String profile;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;

        /**
         * String fields that are unset print as "null", and unset int fields print 0.
         */
        @Override
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder("VideoFormat{format=");
            builder.append(this.format);
            builder.append(", defn=");
            builder.append(this.defn);
            builder.append(", profile=");
            builder.append(this.profile);
            builder.append(", path=");
            builder.append(this.path);
            builder.append(", url=");
            builder.append(this.url);
            builder.append(", width=");
            builder.append(this.width);
            builder.append(", height=");
            builder.append(this.height);
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * The list prints through List.toString, which calls DispatcherInfo.toString for each entry.
     */
    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("EndPointVid{code=");
        builder.append(this.code);
        builder.append(", msg=");
        builder.append(this.msg);
        builder.append(", data=");
        // data may be null here; it is appended as an object and prints "null" when absent.
        builder.append(this.data);
        builder.append("}");
        return builder.toString();
    }
}

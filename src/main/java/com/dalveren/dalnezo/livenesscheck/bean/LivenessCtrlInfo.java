/*
 * Gson-mapped block holding a title, a content string and a seconds count, read only through
 * getters since it has no setters. toString lists title before content.
 */
package com.dalveren.dalnezo.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class LivenessCtrlInfo {
    @SerializedName("content")
        private String content;
        /**
         * This is a primitive int, so a missing "left_seconds" key leaves it at 0 rather than
         * null.
         */
        @SerializedName("left_seconds")
        private int leftSeconds;
        @SerializedName("title")
        private String title;
    
        public String getContent() {
            return content;
        }
    
        public int getLeftSeconds() {
            return leftSeconds;
        }
    
        public String getTitle() {
            return title;
        }
    
        @NotNull
        @Override
        public String toString() {
            return "LivenessCtrlInfo{" +
                    "title = " + title +
                    ", content = " + content +
                    ", leftSeconds = " + leftSeconds +
                    '}';
        }
}

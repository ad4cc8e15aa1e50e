/*
 * A toast request with a message text and an optional icon type, read from the JSON keys "message"
 * and "iconType".
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;

public class ToastMessage {
    /**
     * Used where the fields are filled in code rather than read from JSON; the no-argument
     * constructor below serves deserialization.
     */
    public ToastMessage(ToastMessageBuilder toastMessageBuilder) {
        this.message = toastMessageBuilder.message;
        this.iconType = toastMessageBuilder.iconType;
    }

    public ToastMessage() {
    }

    @SerializedName("message")
    private String message;

    public final String getIconType() {
        return this.iconType;
    }

    public final String getMessage() {
        return this.message;
    }

    @SerializedName("iconType")
    private String iconType;

    public static final class ToastMessageBuilder {
        public String message;
        public String iconType;
    }
}

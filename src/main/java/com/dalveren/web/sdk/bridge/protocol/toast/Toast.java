package com.dalveren.web.sdk.bridge.protocol.toast;

import com.google.gson.annotations.SerializedName;

/**
 * The nested toast object of the legacy web toast call: the text to show and the icon type
 * ("success" or "failure"; anything else shows no icon).
 */
public final class Toast {
    @SerializedName("message")
    private String message;

    @SerializedName("iconType")
    private String iconType;

    public Toast() {
    }

    public Toast(String message, String iconType) {
        this.message = message;
        this.iconType = iconType;
    }

    public String getMessage() {
        return message;
    }

    public String getIconType() {
        return iconType;
    }
}

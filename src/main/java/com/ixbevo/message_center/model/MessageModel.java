/*
 * Gson model for the JSON key "unread", a count defaulting to 0.
 */
package com.ixbevo.message_center.model;

import com.google.gson.annotations.SerializedName;

public final class MessageModel {
    @SerializedName("unread")
    public int unread = 0;
}

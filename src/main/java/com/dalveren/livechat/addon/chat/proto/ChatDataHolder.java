/*
 * Gson model that holds one string under the JSON key "chatData".
 */
package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.annotations.SerializedName;

public final class ChatDataHolder {
    @SerializedName("chatData")
    public String chatData;
}

package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcommon.proto.JsonProto;

/**
 * The chat bridge's answer to the page: the error code, its message and the data. All JSON
 * conversion comes from JsonProto; fields left null are not written.
 */
public final class ChatProto extends JsonProto {
    public Integer error;
    public String errorMessage;
    public JsonObject data;
}

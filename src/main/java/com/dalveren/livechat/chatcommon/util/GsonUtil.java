package com.dalveren.livechat.chatcommon.util;

import com.google.gson.Gson;

/**
 * The one Gson instance that the chat module's protos share.
 */
public final class GsonUtil {
    public static final Gson GSON = new Gson();

    private GsonUtil() {
    }
}

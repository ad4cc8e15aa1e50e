/*
 * Base class that gives subclasses Gson conversion through the shared GsonUtil.GSON: static
 * parsing into a given class, and instance output as a string or JsonObject.
 */
package com.dalveren.livechat.chatcommon.proto;

import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcommon.util.GsonUtil;

public abstract class JsonProto {

    // static fromJson implementation
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        return GsonUtil.GSON.fromJson(jsonStr, clazz);
    }

    public static <T> T fromJson(JsonObject jsonObj, Class<T> clazz) {
        return GsonUtil.GSON.fromJson(jsonObj, clazz);
    }

    /**
     * Dump obj to String
     */
    public String toJson() {
        // Gson serializes using the runtime class of this, so fields declared in the subclass are
        // included.
        return GsonUtil.GSON.toJson(this);
    }

    /**
     * Dump obj to json
     */
    public JsonObject toJsonObject() {
        // Builds the Gson tree for this object and returns it as a JsonObject instead of a string.
        return GsonUtil.GSON.toJsonTree(this).getAsJsonObject();
    }
}

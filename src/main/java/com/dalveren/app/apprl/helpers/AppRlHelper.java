/*
 * Maps short page keys to navigator paths and builds navigation option objects from route JSON.
 * convertUrl splits off any query string, looks up the bare key in the static urlMap and rejoins
 * the mapped path with the query. The two option builders read double-underscore control fields
 * from the JSON and return the library defaults when reading throws.
 */
package com.dalveren.app.apprl.helpers;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.options.JumpOptions;
import com.dalveren.navigator.options.NavigationOptions;

import java.util.HashMap;

import outline.strings.Concat;

public final class AppRlHelper {
    /**
     * Filled once in the static block below; "chat" and "emailComposer" both map to the same path.
     */
    public static HashMap<String, String> urlMap = new HashMap<>();
    public static String defaultTag;

    static {
        urlMap.put("privacySettings", "/n/PRIVACY_SETTINGS");
        urlMap.put("chatList", "/n/CHAT_LIST");
        urlMap.put("chatSetting", "/n/CHAT_SETTINGS");
        urlMap.put("photoRatingPage", "/n/PHOTO_RATING");
        urlMap.put("map", "/n/MAP");
        urlMap.put("chat", "/n/CHAT");
        urlMap.put("emailComposer", "/n/CHAT");
        urlMap.put("pendingRelease", "/n/ONGOING_INCOME");
        urlMap.put("blacklistSettings", "/n/BLOCKED_USERS");
        urlMap.put("appSystemSetting", "/n/APP_SYSTEM_SETTINGS");
        urlMap.put("imageSearch", "/n/IMAGE_SEARCH");
        defaultTag = "APPRL_STR";
    }

    /**
     * Splits at the first '?': "map?x=1" gives key "map" and query "?x=1", so the result is
     * "/n/MAP?x=1". A key absent from urlMap returns null, with or without a query.
     */
    public static String convertUrl(String url) {
        String query = "";
        if (url.contains("?")) {
            int index = url.indexOf("?");
            String rawUrl = url.substring(0, index);
            query = url.substring(index);
            url = rawUrl;
        }
        if (!urlMap.containsKey(url)) {
            return null;
        }
        return Concat.join(new StringBuilder(), urlMap.get(url), query);
    }

    /**
     * A JumpOptions object is built only when "__jmp__" is present; otherwise, or when any read
     * throws (for example a non-numeric "__anim__"), the default for the mobile flag is returned.
     */
    public static JumpOptions getJumpOptions(JsonObject json, boolean mobile) {
        try {
            int animate = 0;
            if (json.has("__anim__")) {
                animate = json.get("__anim__").getAsInt();
            }
            if (json.has("__jmp__")) {
                JsonObject jmpData = new JsonObject();
                if (json.has("__homedata__")) {
                    try {
                        // "__homedata__" must hold a JSON object encoded as a string; if it fails
                        // to parse, jmpData stays the empty object and only "__jmp__" is added.
                        jmpData = JsonParser.parseString(json.get("__homedata__").getAsString()).getAsJsonObject();
                    } catch (Exception e) {
                    }
                }
                jmpData.addProperty("__jmp__", json.get("__jmp__").getAsString());
                return new JumpOptions(jmpData, animate, mobile);
            }
        } catch (Exception e2) {
        }
        return JumpOptions.create(mobile);
    }

    @NonNull
    public static NavigationOptions getNavigationOptions(JsonObject json) {
        // "__anim__" and "__pc__" default to 0 when absent; the whole json is passed on, and a
        // type mismatch on either field falls through to the defaults.
        try {
            int animate = 0;
            if (json.has("__anim__")) {
                animate = json.get("__anim__").getAsInt();
            }
            int pageContext = 0;
            if (json.has("__pc__")) {
                pageContext = json.get("__pc__").getAsInt();
            }
            JsonObject jmpData = new JsonObject();
            return new NavigationOptions(animate, pageContext, -1, json, false);
        } catch (Exception e) {
            return NavigationOptions.defaults();
        }
    }
}

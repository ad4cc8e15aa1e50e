package com.dalveren.livechat.chatcommon.storage;

import android.content.SharedPreferences;

import com.dalveren.livechat.chatcommon.util.JsonUtil;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * One map of chat values kept as JSON under one key of the given preferences. The map is read on
 * first use and then held in cache; writers put the whole map back.
 */
public final class ChatStorage<K, V> {
    public final SharedPreferences preferences;
    public final String key;
    public final TypeToken<Map<K, V>> typeToken;
    public Map<K, V> cache;

    /** The chat core's session store: its entities by user id under the key "chat_local_cache". */
    @SuppressWarnings("unchecked")
    public ChatStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        this.key = "chat_local_cache";
        this.typeToken = (TypeToken<Map<K, V>>) (TypeToken<?>) new TypeToken<Map<Long, ChatLocalCacheEntity>>() {
        };
    }

    /** The map; empty when nothing is stored or the stored text cannot be read. */
    public synchronized Map<K, V> get() {
        if (cache == null) {
            Map<K, V> stored = JsonUtil.INSTANCE.fromJson(preferences.getString(key, null), typeToken.getType());
            cache = stored != null ? new HashMap<>(stored) : new HashMap<K, V>();
        }
        return cache;
    }
}

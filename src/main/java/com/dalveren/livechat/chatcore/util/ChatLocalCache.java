/*
 * Keeps chat cache entities in a map keyed by long, held by a ChatStorage over SharedPreferences.
 * Reads go through storage.get(). Each write changes that map, sets it as the storage's cache, and
 * saves the whole map as one JSON string under the storage key with apply(), which writes to disk
 * asynchronously. load, save and saveEntity only forward to getEntity and putEntity.
 */
package com.dalveren.livechat.chatcore.util;

import android.content.SharedPreferences;

import com.dalveren.livechat.chatcommon.storage.ChatStorage;
import com.dalveren.livechat.chatcommon.util.JsonUtil;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;

import java.util.Map;

public final class ChatLocalCache {
    public final ChatStorage<Long, ChatLocalCacheEntity> storage;

    public ChatLocalCache(SharedPreferences sharedPreferences) {
        this.storage = new ChatStorage<>(sharedPreferences);
    }

    public final ChatLocalCacheEntity getEntity(long key) {
        return this.storage.get().get(Long.valueOf(key));
    }

    /** The other names the chat presenter reads and writes the cache by. */
    public final ChatLocalCacheEntity load(long key) {
        return getEntity(key);
    }

    public final void save(long key, ChatLocalCacheEntity chatLocalCacheEntity) {
        putEntity(key, chatLocalCacheEntity);
    }

    public final void saveEntity(long key, ChatLocalCacheEntity chatLocalCacheEntity) {
        putEntity(key, chatLocalCacheEntity);
    }

    public final void putEntity(long key, ChatLocalCacheEntity chatLocalCacheEntity) {
        // A null entity is skipped rather than stored; an existing key is overwritten by the new
        // entity.
        if (chatLocalCacheEntity != null) {
            Map<Long, ChatLocalCacheEntity> map = this.storage.get();
            map.put(Long.valueOf(key), chatLocalCacheEntity);
            this.storage.cache = map;
            // persist the whole map as JSON
            this.storage.preferences.edit().putString(this.storage.key, JsonUtil.INSTANCE.toJson(map, this.storage.typeToken.getType())).apply();
        }
    }

    /** Drops the key's entity, as when its chat session is over. */
    public final void removeEntity(long key) {
        Map<Long, ChatLocalCacheEntity> map = this.storage.get();
        // The map is rewritten only when the key was present, so removing an absent key causes no
        // write.
        if (map.remove(Long.valueOf(key)) != null) {
            this.storage.cache = map;
            this.storage.preferences.edit().putString(this.storage.key, JsonUtil.INSTANCE.toJson(map, this.storage.typeToken.getType())).apply();
        }
    }
}

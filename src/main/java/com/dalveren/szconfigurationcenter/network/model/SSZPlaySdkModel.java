package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/** The player SDK's config: its cache settings. */
public final class SSZPlaySdkModel {
    @SerializedName("cache_config")
    private CacheConfig cacheConfig;

    public final CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public static final class CacheConfig {
        @SerializedName("cacheSize")
        private int cacheSize;
        @SerializedName("fragmentSize")
        private int fragmentSize;
        @SerializedName("playNonBlockOnCacheToggle")
        private int playNonBlockOnCacheToggle;

        public final int getCacheSize() {
            return cacheSize;
        }

        public final int getFragmentSize() {
            return fragmentSize;
        }

        public final int getPlayNonBlockOnCacheToggle() {
            return playNonBlockOnCacheToggle;
        }
    }
}

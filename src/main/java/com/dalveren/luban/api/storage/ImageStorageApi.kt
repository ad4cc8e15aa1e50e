package com.dalveren.luban.api.storage

import com.bumptech.glide.load.Key

/** Hears what happens to the keys of Glide's memory cache, for the storage monitor's image counts. */
interface ImageStorageApi {
    /** An entry was put under [key]. */
    fun onKeyCreated(key: Key)

    /** The entry under [key] was read. */
    fun onKeyUsed(key: Key)

    /** The entry under [key] was removed. */
    fun onKeyRemoved(key: Key)
}

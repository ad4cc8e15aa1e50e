/*
 * Implements ImageStorageApi with empty callbacks, so key creation, use and removal are all
 * ignored.
 */
package com.dalveren.luban.api.storage

import com.bumptech.glide.load.Key

class NoopStorageListener : ImageStorageApi {
    override fun onKeyCreated(key: Key) {
    }

    override fun onKeyUsed(key: Key) {
    }

    override fun onKeyRemoved(key: Key) {
    }
}

package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.core.datastore.KeyValueStore

/**
 * The per-user store of the app-rating prompt ("rating_shopee"), built by the user component. No
 * caller reads a value of it yet.
 */
class RatingStore(preferences: KeyValueStore) : BaseDataStore(preferences)

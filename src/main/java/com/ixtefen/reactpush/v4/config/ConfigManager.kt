package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.store.BundleStore

/**
 * The bundle config of one sync: read from and stored into [manifestStore].
 */
class ConfigManager(val manifestStore: BundleStore)

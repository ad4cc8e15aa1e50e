package com.dalveren.app.network.http.data

import com.dalveren.arch.network.store.NetworkDataStore
import com.dalveren.arch.network.store.NetworkStore
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder

/**
 * The app's network settings, kept in the default key-value store of the app module's context;
 * HttpDNS coverage and the new TCP connection are off until a setting turns them on.
 */
class ShopeeNetworkDataStoreImpl(private val context: BaseContext) : NetworkStore, NetworkDataStore {
    override fun isHttpDnsCoverageEnabled(): Boolean =
        DataStoreHolder.getStore(context).getBoolean(KEY_HTTP_DNS_COVERAGE, false)

    override fun isNewConnectionEnabled(): Boolean =
        DataStoreHolder.getStore(context).getBoolean(KEY_NEW_CONNECTION, false)

    companion object {
        const val KEY_HTTP_DNS_COVERAGE = "http_dns_coverage_enabled"
        const val KEY_NEW_CONNECTION = "new_connection_enabled"
    }
}

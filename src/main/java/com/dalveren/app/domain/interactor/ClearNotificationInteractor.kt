/*
 * Clears the stored list of recent notifications: execute opens the data store named
 * notification_list through the shared DataStoreHolder factory and saves null into it through
 * RecentListStore.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.RecentListStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig

class ClearNotificationInteractor(
    networkEventBus: NetworkEventBus
) : BaseInteractor(networkEventBus) {
    override fun getTag() = "ClearNotificationInteractor"

    override fun getCategory() = "notification"

    override fun execute() {
        val context = ShopeeApplication.getInstance().moduleContext
        // Throws when DataStoreHolder.factory has not been set before execute runs.
        val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        val dataStore = factory.create(context, DataStoreConfig("notification_list", 1, null, null))!!
        RecentListStore(dataStore).saveRecentItems(null)
    }
}

/*
 * Builds the app's notification state in its constructor. It opens the "notification_list"
 * key-value store wrapped in RecentListStore, obtains the system NotificationManager and creates
 * the default channels. Posted notifications and listeners live in copy-on-write lists, so
 * iteration works on a snapshot while other threads change them.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.RecentListStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NotificationListStore(private val app: ShopeeApplication) {

    @JvmField
    val notificationManager: NotificationManager
    /** The ids of the recent notifications, kept in the "notification_list" store. */
    @JvmField
    var notificationStore: RecentListStore

    val pendingListener: PendingListener
    val listeners: CopyOnWriteArrayList<PendingListener>

    /** The notifications posted and not yet cleared. */
    @JvmField
    val notifications = CopyOnWriteArrayList<NotificationData>()

    init {
        // DataStoreHolder.factory must be set before this class is constructed, or construction
        // throws.
        val provider = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        val keyValueStore = provider.create(
            ShopeeApplication.getInstance().moduleContext,
            DataStoreConfig("notification_list", 1, null, null)
        )!!
        notificationStore = RecentListStore(keyValueStore)

        pendingListener = PendingListener()
        listeners = CopyOnWriteArrayList()

        notificationManager = app.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        CopyOnWriteArrayList<Any>()
        ConcurrentHashMap<Any, Any>()
        // Channels are created as part of construction, so any NotificationListStore implies the
        // default channels were requested.
        NotificationChannels.createDefaultChannels(app, notificationManager)
    }
}

package com.dalveren.app.ui.follow.following

import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface
import javax.inject.Provider

/**
 * The user component's binding of FollowingStore: a new store on every get(), from the component's
 * network bus, device and user stores, phone contact module and GetContactInteractor binding.
 */
class FollowingHelper(
    private val eventBusProvider: Provider<*>,
    private val deviceStoreProvider: Provider<*>,
    private val userStoreProvider: Provider<*>,
    private val contactModuleProvider: Provider<*>,
    private val interactorProvider: Provider<*>
) : Provider<FollowingStore> {
    override fun get(): FollowingStore = FollowingStore(
        eventBusProvider.get() as NetworkEventBus,
        deviceStoreProvider.get() as DataStore,
        userStoreProvider.get() as SettingStore,
        contactModuleProvider.get() as BaseInterface,
        interactorProvider
    )
}

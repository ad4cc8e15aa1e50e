/*
 * Installs a new UserInfoProvider, built from the store and API providers, into UserInfoHolder and
 * returns the holder itself. Each get() replaces the provider set by the previous call.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.network.http.api.NonceApi
import javax.inject.Provider

class UserInfoProviderFactory(
    private val module: AppUserModule,
    private val userStoreProvider: Provider<SettingStore>,
    private val apiProvider: Provider<NonceApi>
) : Provider<Any> {
    override fun get(): Any {
        val userStore: SettingStore = userStoreProvider.get()
        val api: NonceApi = apiProvider.get()
        return UserInfoHolder.apply { provider = UserInfoProvider(userStore, api) }
    }
}

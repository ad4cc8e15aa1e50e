/*
 * A login-chain step that rebuilds the switch-account list from every stored user login entry and
 * sends it with this device's id in a SwitchAccountRequest. It always returns its input, so the
 * chain always continues past it.
 */
package com.dalveren.app.network.processors.login.usecase

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.network.request.SwitchAccountRequest
import com.dalveren.protocol.action.SwitchAccountInfo
import javax.inject.Inject

class SwitchAccountLoginObservable(nextObservable: LoginObservable?) : LoginObservable(nextObservable) {
    @Inject
    lateinit var mUserLoginStore: UserLoginStore

    init {
        // Injection runs in init, so mUserLoginStore is set before onProcess can read it;
        // onProcess would fail on an uninitialised lateinit otherwise.
        DaggerLoginObservableComponent.factory().create(ShopeeApplication.getInstance().appComponent).inject(this)
    }

    override fun onProcess(loginRes: LoginResponse): LoginResponse? {
        val deviceId = ShopeeApplication.getInstance().appComponent!!.deviceStore().deviceId

        val list = mutableListOf<SwitchAccountInfo>()
        // Each stored entry gives one SwitchAccountInfo built from its userId and token, in store
        // order.
        mUserLoginStore.userLoginDataStore.get().forEach {
            list.add(SwitchAccountInfo(it.userId, it.token))
        }

        // update switch account list
        SwitchAccountRequest(deviceId, list).send()

        return loginRes
    }
}

/*
 * Data-point listener that, on start, wraps the callback in an event handler, registers it, and
 * asks the phone contact service to process contacts. Only one handler is active at a time, and
 * onDestroy unregisters it.
 */
package com.dalveren.app.ui.datapoint.sources

import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.addon.datapoint.proto.DataPointCallbackRequest
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.follow.following.FollowingStore
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import javax.inject.Provider

class ContactDataPointSource(val followingProvider: Provider<FollowingStore>) : DataPointCallbackRequest.Listener {
    private var activeHandlerHolder: Registrable? = null

    override fun start(dataPointCallback: DataPointCallbackRequest.Callback2) {
        ContactUploadCallback(dataPointCallback).also {
            setActiveHandler(
                ContactEventHandler(it)
            )
        }
        // Registration happens before the request, so the handler is already listening when
        // processing begins.
        activeHandlerHolder?.register()
        // If the service router returns no PhoneContactApi, nothing is requested.
        getPhoneContactApi()?.getContactProcessWithForceUpdateRelation()
    }

    override fun onStop() {
        // The active handler stays registered.
    }

    override fun onDestroy() {
        setActiveHandler(null)
    }

    private fun getPhoneContactApi() =
        ServiceRouter.getInstance().getService(
            ShopeeApplication.getInstance().moduleContext,
            PhoneContactApi::class.java
        )

    // Replaces the active handler and unregisters the previous one
    fun setActiveHandler(eventSubscriber: Registrable?) {
        // The new handler is stored before the old one is unregistered; registering the new one is
        // left to the caller, as start does.
        val older = activeHandlerHolder
        activeHandlerHolder = eventSubscriber
        older?.unregister()
    }
}

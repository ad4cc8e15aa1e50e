package com.dalveren.addon.networkinfo

import android.content.Context

/** A network info provider that answers through [delegate]; subclasses choose the delegate. */
open class NetworkInfoProviderWrapper(private val delegate: NetworkInfoProvider) : NetworkInfoProvider {
    override fun requestNetworkInfo(context: Context?, callback: NetworkInfoProvider.NetworkInfoCallback) {
        delegate.requestNetworkInfo(context, callback)
    }
}

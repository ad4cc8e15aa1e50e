package com.dalveren.addon.networkinfo.impl

import android.content.Context
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.impl.utils.NetworkTypeProvider
import com.dalveren.addon.networkinfo.impl.utils.NetworkTypeUtils
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse

/** Answers at once with the connection type and mobile network type that [types] reads. */
class NetworkInfoProviderDelegate(
    private val types: NetworkTypeProvider = NetworkTypeUtils()
) : NetworkInfoProvider {
    override fun requestNetworkInfo(context: Context?, callback: NetworkInfoProvider.NetworkInfoCallback) {
        callback.onNetworkInfo(NetworkInfoResponse(types.getConnectionType(context), types.getNetworkType(context)))
    }
}

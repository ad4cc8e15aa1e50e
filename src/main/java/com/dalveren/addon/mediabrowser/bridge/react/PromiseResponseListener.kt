/*
 * Adapts a bridge callback into a MediaBrowserResponseListener. Every response from the service
 * resolves the promise, whatever the response holds.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponseListener
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

internal class PromiseResponseListener(private val resolver: BridgeCallback<MediaBrowserResponse>) :
    MediaBrowserResponseListener {

    override fun onResponse(response: MediaBrowserResponse) {
        resolver.resolve(response)
    }
}

/*
 * Handles the Cronet init-finished SDK event by connecting app-side listeners to the Cronet
 * services it gets from ServiceRouter. It does this in two separate steps. If a CronetComponent is
 * registered, it installs the default QUIC rules once, registers the APMS and QUIC metrics
 * listeners, and adds a NetworkEventListener to the shared OkHttp listener list. If a
 * CronetService is registered, it initializes it and installs CronetHostResolver when a remote
 * config toggle is on. Each step is skipped when its service is absent, and the two steps don't
 * depend on each other.
 */
package com.dalveren.app.network.cronet

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.cronet.event.CronetApmsEventListener
import com.dalveren.app.network.cronet.event.QuicMetricsListener
import com.dalveren.app.network.cronet.quic.QuicRulesHolder
import com.dalveren.app.network.cronet.quic.rules.DefaultQuicRule
import com.dalveren.app.network.cronet.quic.rules.QuicRule
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.service.CronetService
import com.dalveren.lib.integrate.CronetComponent
import com.dalveren.sdk.event.SdkEvent
import com.dalveren.sdk.event.SdkEventListener
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.shopeenetwork.okhttp.OkHttpEventListeners
import org.json.JSONException

/**
 * Description
 *  handles the cronet init finished event
 */
object CronetInitListener : SdkEventListener {

    @Throws(JSONException::class)
    override fun onEvent(event: SdkEvent?) {
        SdkUtil.logInfoService(TAG, "notifyCronetInitFinisehed executed")
        //add listeners
        var cronetService = ServiceRouter.getService(CronetComponent::class.java);
        if (cronetService != null) {
            SdkUtil.logInfoService(TAG, "notifyCronetInitFinished ServiceRouter get CronetComponent: $cronetService, add listeners")
            // The isInitialized flag stops a rule array that is already set from being replaced.
            // DefaultQuicRule is installed only when nothing set up the holder earlier.
            if (!QuicRulesHolder.isInitialized) {
                QuicRulesHolder.isInitialized = true
                QuicRulesHolder.quicRules = arrayOf<QuicRule>(DefaultQuicRule())
            }
            cronetService.registerCronetListener(CronetApmsEventListener())
            cronetService.registerQuicMetricsListener(QuicMetricsListener())
            // register the OkHttp event listener once
            val eventListener = NetworkEventListener()
            val listeners = OkHttpEventListeners.getListeners()
            // The add depends on contains finding an equal NetworkEventListener already in the
            // shared list.
            if (!listeners.contains(eventListener)) {
                listeners.add(eventListener)
            }
        }

        // init cronet service and optionally set the host resolver
        var cronetService1 = ServiceRouter.getService(CronetService::class.java)
        if (cronetService1 != null) {
            SdkUtil.logInfoService(TAG, "notifyCronetInitFinished ServiceRouter get CronetService: $cronetService1")
            // The service is initialized before any host resolver is attached.
            cronetService1.initialize()
            // The toggle is read from the spp_network-android namespace and defaults to false, so
            // without config no custom resolver is set. appComponent must be non-null here, or the
            // !! throws.
            val cronetHttpdnsToggle: Boolean = ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_network-android", "cronet_httpdns_android", false);
            SdkUtil.logInfoService(TAG, "setHostResolver ccms toggle: $cronetHttpdnsToggle");
            if (cronetHttpdnsToggle) {
                cronetService1.setHostResolver(CronetHostResolver());
            }
        }
    }

    const val TAG = "CronetNetwork"
}

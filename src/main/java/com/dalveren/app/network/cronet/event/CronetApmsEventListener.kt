/*
 * Takes each finished Cronet request as a JSON string and sends it three ways: the event text to
 * network-log listeners, a duration metric to CyberEye, and a NetworkMonitorModel to the
 * performance tracker. Events whose SourceId marks React Native go to the listeners of
 * ShopeeNetworkFactoryImpl's shared client. All other events go to the client from
 * NetworkServiceProvider, which is looked up once and kept in networkClient.
 */
package com.dalveren.app.network.cronet.event

import com.dalveren.app.application.okhttpclient.ShopeeNetworkFactoryImpl
import com.dalveren.app.network.util.NetworkClientFactory
import com.dalveren.arch.network.NetworkClient
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.lib.integrate.listeners.CronetEventListener
import com.dalveren.monitor.network.model.NetworkMonitorModel
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.utils.GsonUtils
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import org.json.JSONException
import org.json.JSONObject

class CronetApmsEventListener : CronetEventListener {

    /**
     * Filled on the first event that isn't from React Native, then reused by later events.
     */
    private var networkClient: NetworkClient? = null

    @Throws(JSONException::class)
    override fun onRequestFinished(eventInfo: String) {
        SdkUtil.logInfoService(TAG, "APMS event and Track event onRequestFinished: $eventInfo")
        // If eventInfo is malformed, this constructor throws JSONException, which reaches the
        // caller before any listener, metric or tracker sees the event.
        val event = JSONObject(eventInfo)
        /* React Native requests go to the shared network client's listeners */
        if ("com.dalveren.cronet.reactnative" == event.optString("SourceId")) {
            // The returned client is discarded. Only ShopeeNetworkFactoryImpl.networkClient is
            // read below, and a null client or null listener list means no listener is told.
            NetworkClientFactory.getNetworkClient()
            val sharedClient = ShopeeNetworkFactoryImpl.networkClient
            if (sharedClient != null) {
                val listeners = sharedClient.listeners
                if (listeners != null) {
                    for (listener in listeners) {
                        listener.onNetworkLog(event.toString())
                    }
                }
            }
        } else {
            if (networkClient == null) {
                // The !! throws if no NetworkServiceProvider is registered when the first
                // non-React-Native event arrives.
                val networkService = ServiceRouter.getService(NetworkServiceProvider::class.java)!!
                networkClient = networkService.networkClient
            }

            networkClient?.let {
                for (networkListener in it.listeners) {
                    networkListener.onNetworkLog(event.toString())
                }
            }
        }

        /* start report "n_cronet_domain_duration" dotting */
        val domain = event.optString("domain", "")
        val httpStatus = event.optInt("statusCode", 0)
            .toString()
        val requestDuration: Long
        // A queueStartTime of -1, also used when the key is absent, selects fetch-to-end time. For
        // example, fetchStartTime 100 and responseEndTime 350 give 250. Otherwise taskTotalTime is
        // used, or 0 if it is missing.
        val queueStartTime = event.optLong("queueStartTime", -1)
        if (queueStartTime == -1L) {
            //不是task直接获取请求总耗时
            val fetchStartTime = event.optLong("fetchStartTime", 0)
            val responseEndTime = event.optLong("responseEndTime", 0)
            requestDuration = responseEndTime - fetchStartTime;
        } else {
            requestDuration = event.optLong("taskTotalTime", 0)
        }
        val errorCode = event.optInt("errorCode", 0)
            .toString()

        val networkType: String =
            event.optString("networkProtocolName", "")
        // The name label carries the domain and the code label carries errorCode. The metric value
        // is requestDuration.
        CyberEyeManager
            .reportMetric(Metric("n_cronet_domain_duration", labels = Labels().apply {
                put("name", domain)
                put("flow", "HTTP")
                put("code", errorCode)
                put("type", networkType)
            }, value = requestDuration))
        /* end report "n_cronet_domain_duration" dotting */

        val networkMonitorModel = GsonUtils.gson
            .fromJson(eventInfo, NetworkMonitorModel::class.java)
        // Gson parses the raw eventInfo string again into NetworkMonitorModel for the performance
        // tracker, separately from the JSONObject used above.
        TrackerFactory.getPerformance()
            .report(networkMonitorModel)
    }

    companion object {
        private const val TAG = "Cronet-APMSEventListener"
    }
}

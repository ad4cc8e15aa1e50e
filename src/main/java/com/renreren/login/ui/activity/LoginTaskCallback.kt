/*
 * Joins OkHttp event listener creation, loading and camera LiveData, location results, BCA
 * responses, a player listener event and an Rx action to one target. Only onChanged branches on
 * kind; every other method casts target to the one type it needs. A location success becomes an
 * entry in a LocationReceiver's queue, so whoever reads that queue gets either the location or a
 * no-location marker.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import android.location.Location
import android.util.Pair
import androidx.lifecycle.Observer
import com.renreren.common.ui.BaseActivity
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.w1
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.app.util.datapoint.location.LocationDataPoint
import com.dalveren.app.util.datapoint.location.LocationReceiver
import com.dalveren.intercomprotocol.LocationProtocol
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.shopeenetwork.okhttp.OkHttpClientFactory
import com.dalveren.shopeenetwork.okhttp.eventlistener.NetworkEventListener
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import io.reactivex.functions.Action
import java.util.concurrent.ArrayBlockingQueue
import okhttp3.Call
import okhttp3.EventListener

class LoginTaskCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Observer<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    BcaOperation.Callback<BaseModel>,
    Action,
    OnSuccessListener<Any?>,
    EventListener.Factory {

    /**
     * Builds a new NetworkEventListener for each call, sharing the factory's event config and
     * reporter.
     */
    override fun create(call: Call): EventListener {
        val clientFactory = target as OkHttpClientFactory
        return NetworkEventListener(clientFactory.eventConfig, clientFactory.eventReporter)
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value changes nothing; true shows the loading indicator and false hides
                // it.
                val activity: BaseActivity = target as LoginOTPActivity
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        activity.showLoading()
                    } else {
                        activity.dismissLoading()
                    }
                }
            }
            else -> (target as LivenessCheckView).onCameraStarted()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(p0: Any?) {
        // A null callback drops the result, while a non-null one must be a LocationReceiver.
        val callback = target as LocationProtocol.Callback?
        val location = p0 as Location?

        if (callback != null) {
            val receiver = callback as LocationReceiver
            // A found location is queued as a pair flagged true, and a null location queues the
            // NO_LOCATION marker. ArrayBlockingQueue.add throws IllegalStateException when the
            // bounded queue is full.
            if (location != null) {
                val holder = receiver.queueHolder
                val pair = Pair(true, location)
                (holder.a as ArrayBlockingQueue<Any?>).add(pair)
            } else {
                val holder = receiver.queueHolder
                val noLocation = LocationDataPoint.NO_LOCATION
                (holder.a as ArrayBlockingQueue<Any?>).add(noLocation)
            }
        }
    }

    override fun onResponse(p0: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(p0)
    }

    /**
     * The target must be a t1 and the event a w1.b_2.
     */
    override fun invoke(p1: Any) {
        val info = target as t1
        val event = p1 as w1.b_2
        event.u(info.f)
    }

    /**
     * Runs the target as a no-argument function and discards its result.
     */
    override fun run() {
        (target as Function0<*>).invoke()
    }
}

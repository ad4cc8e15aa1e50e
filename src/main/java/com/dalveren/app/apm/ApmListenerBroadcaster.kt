/*
 * Fans each APM callback out to every listener in a shared set, so producers such as the push
 * interceptor talk to one ApmListener while any number of registered listeners receive the event.
 * The set is filled from outside through listenerList, and nothing here adds or removes entries.
 * Every method follows the same pattern: it iterates the set, forwards the arguments unchanged and
 * discards any exception, which also ends delivery of that call to the listeners not yet reached.
 */
package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor
import java.util.Collections
import java.util.HashSet

internal object ApmListenerBroadcaster : ApmListener {
    /**
     * Backed by a HashSet, so each listener is held at most once by equals/hashCode and delivery
     * order is unspecified.
     */
    val listenerList = Collections.synchronizedSet(HashSet<ApmListener>())
    override fun trackEvent(id: String, host: String, errCode: Int) {
        try {
            for (apmListener in listenerList) {
                apmListener.trackEvent(id, host, errCode)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onPacketSent(error: TcpPacket) {
        try {
            for (apmListener in listenerList) {
                apmListener.onPacketSent(error)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun addTcpListener(hook: TcpClientInterceptor.RequestChain?) {
        try {
            for (apmListener in listenerList) {
                apmListener.addTcpListener(hook)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun addPushListener(slice: TcpPushInterceptor.PushChain?) {
        try {
            for (apmListener in listenerList) {
                apmListener.addPushListener(slice)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun addStateListener(hook: TcpClientInterceptor.ResponseChain?) {
        try {
            // This is the same fan-out loop written with an explicit iterator, and the cast holds
            // because the set's element type is ApmListener.
            val iterator: Iterator<*> = listenerList.iterator()
            while (iterator.hasNext()) {
                val apmListener = iterator.next() as ApmListener
                apmListener.addStateListener(hook)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onConnected() {
        try {
            val iterator: Iterator<*> = listenerList.iterator()
            while (iterator.hasNext()) {
                val apmListener = iterator.next() as ApmListener
                apmListener.onConnected()
            }
        } catch (e: Exception) {
            e.message
        }
    }

}

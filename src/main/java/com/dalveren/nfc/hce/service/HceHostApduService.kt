/*
 * Emulates an NFC card: each command APDU from the reader is turned into an uppercase hex string,
 * sent to the React Native side as an event, and the calling thread then waits up to 500 ms for a
 * reply. Replies arrive through responseCallback, which this instance keeps registered in
 * HceCallbackRegistry from onCreate to onDestroy. The callback checks that the reply names the
 * awaited command, converts its hex to bytes, stores them in lastResponse and wakes the waiting
 * thread. The connected and deactivated flags decide whether a command is first announced as a
 * connection, as a reconnection after onDeactivated, or not at all.
 */
package com.dalveren.nfc.hce.service

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.nfc.hce.HceCallbackRegistry
import com.dalveren.nfc.hce.bridge.HceResponse
import com.dalveren.navigator.NavigationTarget
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.splogger.SpLogger

class HceHostApduService : HostApduService() {
    companion object {
        @JvmStatic
        var reactContext: ReactContext? = null
        @JvmStatic
        private val defaultResponse = byteArrayOf(0x00.toByte(), 0x00.toByte())
    }

    /**
     * Set by the first command and never cleared in this class, so onHceConnected is emitted at
     * most once per service instance.
     */
    private var connected = false
    /**
     * Set by onDeactivated and cleared by the next command; together with connected it triggers
     * onHceReconnected.
     */
    private var deactivated = false
    private val TAG = "HceHostApduService"
    /**
     * Guarded by responseLock and holds at most the one hex command now being awaited, since it is
     * cleared before each add.
     */
    private var pendingCommands = mutableListOf<String>()
    /**
     * Written by the callback under responseLock and read by processCommandApdu after its wait.
     */
    private var lastResponse: ByteArray = defaultResponse
    private val responseLock = Object()

    /**
     * use rn event emitter
     */
    private fun emitEvent(eventName: String, data: String?) {
        SpLogger.d(TAG, "emit eventName->$eventName data->$data", null)
        // Both calls are null-checked, so with no React context or no emitter module the event is
        // dropped without an error.
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, data)
    }

    override fun onCreate() {
        super.onCreate()
        SpLogger.d(TAG, "this->${hashCode()} onCreate", null)
        // Without this registration, replies from the bridge never reach this instance.
        HceCallbackRegistry.callbacks.add(responseCallback)
    }

    override fun onDeactivated(reason: Int) {
        //emit event 激活状态断开
        deactivated = true;
        // Payload example: reason 0 gives {"reason":0}.
        val rpcData = JsonObject()
        rpcData.addProperty("reason", reason)
        val resultToRn = rpcData.toString()
        emitEvent("onHceDeactivated", resultToRn)
        SpLogger.d(TAG, "this->${hashCode()} onDeactivated  reason-> $reason", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        SpLogger.d(TAG, "this->${hashCode()} onDestroy", null)
        HceCallbackRegistry.callbacks.remove(responseCallback)
    }

    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        //接受命令 然后发射给rn侧
        SpLogger.d(
            TAG, "this->${hashCode()} 接受命令 processCommandApdu -> commandApdu.hash -> ${
                commandApdu?.hashCode()
            }", null
        )
        // Reset first so that bytes stored for an earlier command are never returned for this one.
        lastResponse = defaultResponse
        if (commandApdu == null) {
            return lastResponse
        }
        // Must run before deactivated is cleared below; it fires only when a connection existed
        // and onDeactivated came after it.
        if (deactivated && connected) {
            //如果之前是断连状态，reconnect
            val rpcData = JsonObject()
            rpcData.addProperty("error", 0)
            val connectToRn = rpcData.toString()
            emitEvent("onHceReconnected", connectToRn)
            SpLogger.d(TAG, "this->${hashCode()} processCommandApdu -> reconnect", null)
        }
        deactivated = false

        if (!connected) {
            //emit event 激活状态连通
            connected = true
            val rpcData = JsonObject()
            rpcData.addProperty("error", 0)
            val connectToRn = rpcData.toString()
            emitEvent("onHceConnected", connectToRn)
            SpLogger.d(TAG, "this->${hashCode()} processCommandApdu -> connect", null)
        }

        //处理接受到的北向命令
        val dataStr = commandApdu.joinToString("") { String.format("%02X", it) }
        SpLogger.d(TAG, "this->${hashCode()} data from processCommandApdu -> $dataStr", null)

        //发送北向的命令到rn侧
        val rpcData = JsonObject()
        // The payload looks like {"command":"00A40400"}; the reply must echo this exact string in
        // response.command to be accepted.
        rpcData.addProperty("command", dataStr)
        val resultToRn = rpcData.toString()
        //等待响应结果
        synchronized(responseLock) {
            // Recorded so the callback can accept only a reply whose command equals the most recent
            // one; the earlier ones can no longer match, so they are dropped.
            pendingCommands.clear()
            pendingCommands.add(dataStr)
            // The event is emitted while the lock is held, and the callback needs the same lock to
            // store its bytes, so a reply cannot slip in before the wait starts. The wait releases
            // the lock and ends on notify or after 500 ms.
            emitEvent("onProcessHceCommandApdu", resultToRn)
            //等待500毫秒
            responseLock.wait(500)
        }
        SpLogger.d(TAG,
            "命令发送给pos-->${(lastResponse ?: ByteArray(0)).joinToString("") { String.format("%02X", it) }} ",
            null
        )
        // Holds the reply bytes if the callback stored them in time; otherwise it holds the
        // default 00 00.
        return lastResponse
    }

    /**
     * 接受到rn侧的响应 给pos机
     */
    private val responseCallback: (HceResponse, cb: (DataResponse<NavigationTarget>) -> Unit) -> Unit =
        { response, callback ->
            val lastOrNull = synchronized(responseLock) { pendingCommands.lastOrNull() }
            if (response.command == lastOrNull) {
                // The callback reads the awaited command under the lock and compares it with
                // response.command. The hex is then decoded two characters per byte: "9000" gives
                // 0x90, 0x00. A non-hex character throws in digitToInt, and odd lengths such as
                // "900" read past the end. Both exceptions are caught and yield null.
                val hex = response.response
                val length = hex.length
                val hexToBytes = try {
                    val bytes = ByteArray(length / 2)
                    for (index in 0 until length step 2) {
                        bytes[index / 2] =
                            ((hex[index].digitToInt(16) shl 4) + hex[index + 1].digitToInt(16)).toByte()
                    }
                    bytes
                } catch (e: Exception) {
                    SpLogger.d("HceUtils", "hexToBytes->$e", null)
                    null
                }

                // An empty reply string decodes to an empty array and is reported as a format
                // error, just as a null result is.
                if (hexToBytes != null && hexToBytes.isNotEmpty()) {
                    //如果有效
                    //回应给pos
                    // The command is dropped only after a valid reply, so an invalid reply can be
                    // retried for the same command.
                    synchronized(responseLock) {
                        // If a newer command has replaced the awaited one since the check above,
                        // remove returns false, and nothing is stored or woken.
                        if (pendingCommands.remove(lastOrNull)) {
                            lastResponse = hexToBytes
                            //唤醒等待线程
                            (responseLock as Object)?.notify()
                        }
                    }
                    // Sent whenever the bytes decode, whether or not they were stored for the
                    // reader.
                    val success = DataResponse.success<NavigationTarget>()
                    callback(success)
                    SpLogger.d(TAG,
                        "this->${hashCode()} data from rn and send to pos -> ${response.response}",
                        null
                    )
                } else {
                    val error = DataResponse.error<NavigationTarget>("response format error.")
                    callback(error)
                }
            } else {
                // The error text names both values, for example need=00A4 actually=00B0.
                val error =
                    DataResponse.error<NavigationTarget>("command error. need=${lastOrNull} actually=${response.command}")
                callback(error)
            }
        }
}

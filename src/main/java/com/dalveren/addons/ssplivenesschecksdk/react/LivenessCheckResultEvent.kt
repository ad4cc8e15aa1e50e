/*
 * Turns a liveness check output into a React Native "onResult" event for the view with the given
 * id. dispatch builds a map with the result code, image list and request id, plus an optional
 * extraInfo parsed from JSON text. convertObject and convertArray call each other recursively, so
 * nested objects and arrays become nested maps and arrays.
 */
package com.dalveren.addons.ssplivenesschecksdk.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LivenessCheckResultEvent(viewId: Int, val output: LivenessCheckOutput) :
    Event<LivenessCheckResultEvent>(viewId) {
    override fun getEventName(): String {
        return "onResult"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventMap = Arguments.createMap()
        eventMap.putInt("resultCode",output.resultCode)
        eventMap.putArray("successLCImages",Arguments.fromList(output.successLCImages))
        eventMap.putString("requestId",output.requestId)
        val extraInfo = output.extraInfo
        // When extraInfo is null the key is left out. When it is not valid JSON object text, an
        // empty map is sent instead, so JS sees {} rather than a failure.
        if (extraInfo != null) {
            var data : WritableMap
            try {
                val jsonInst = JSONObject(extraInfo)
                data = convertObject(jsonInst)
            } catch (e : JSONException) {
                data = Arguments.createMap()
            }
            eventMap.putMap("extraInfo",data)
        }
        // The event goes to the view whose id was passed to the constructor, under the name
        // returned by getEventName.
        rctEventEmitter.receiveEvent(
            viewTag,
            eventName,
           eventMap
        )
    }

    fun convertObject(json: JSONObject): WritableMap {
        val data = Arguments.createMap()
        // names() returns null for an object with no keys, so {} yields an empty map without
        // looping.
        val keys = json.names() ?: return data
        val length = keys.length()
        for (i in 0 until length) {
            val key = keys.getString(i)
            val value = json.get(key)
            if (value is JSONObject) {
                val childMap = convertObject(value)
                data.putMap(key, childMap)
            } else if (value is JSONArray) {
                data.putArray(key, convertArray(value))
            } else if (value is Boolean) {
                data.putBoolean(key, value)
            } else if (value is Int) {
                data.putInt(key, value)
            } else if (value is Double) {
                data.putDouble(key, value)
            } else if (value is String) {
                data.putString(key, value)
            } else {
                data.putString(key, value.toString())
            }
        }
        return data
    }

    fun convertArray(array: JSONArray): WritableArray {
        val data = Arguments.createArray()
        val length = array.length()
        for (i in 0 until length) {
            val element = array.get(i)
            // The element types are handled the same way as in convertObject, including Long and
            // null becoming strings.
            when (element) {
                is JSONObject -> data.pushMap(convertObject(element))
                is JSONArray -> data.pushArray(convertArray(element))
                is Boolean -> data.pushBoolean(element)
                is Int -> data.pushInt(element)
                is Double -> data.pushDouble(element)
                is String -> data.pushString(element)
                else -> data.pushString(element.toString())
            }
        }
        return data
    }
}

/*
 * Bridge reply holding an error code, optional data and an optional message. It is built only
 * through the companion factories and turned into JSON by WebRegister.GSON from its private
 * fields.
 */
package com.dalveren.app.react.protocol

import com.google.gson.JsonObject
import com.dalveren.app.web.WebRegister

class BridgeResult<T> private constructor(private val error: Int, private val data: T? = null, private val errorMessage: String? = null) {

    companion object {
        /**
         * Code 0 marks success in both success factories; this no-argument fail uses -1 and puts
         * "Unknown Error" in data rather than in errorMessage.
         */
        fun fail(): BridgeResult<*> {
            return BridgeResult<String>(-1, "Unknown Error")
        }

        fun success(): BridgeResult<*> {
            return BridgeResult<String>(0)
        }

        fun fail(error: Int): BridgeResult<*> {
            return BridgeResult<String>(error, "")
        }

        fun <T> success(data: T): BridgeResult<*> {
            return BridgeResult(0, data)
        }

        fun <T> fail(error: Int, data: T, msg: String?): BridgeResult<*> {
            return BridgeResult(error, data, msg)
        }

        fun fail(error: Int, msg: String?) : BridgeResult<*> {
            return BridgeResult<String>(error, "", msg);
        }
    }


    fun toJson(): JsonObject {
        return WebRegister.GSON.toJsonTree(this).asJsonObject
    }

    override fun toString(): String {
        return WebRegister.GSON.toJson(this);
    }
}

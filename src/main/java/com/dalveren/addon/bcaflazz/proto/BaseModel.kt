/*
 * Base for the protocol's request and response models: toString gives the JSON form, and EMPTY is
 * a shared model whose JSON is always {}.
 */
package com.dalveren.addon.bcaflazz.proto

import com.google.gson.JsonObject
import com.dalveren.addon.common.BaseResponse2

open class BaseModel: BaseResponse2() {

    companion object {
        // Model that serializes to an empty JSON object
        val EMPTY: BaseModel = object : BaseModel() {
            override fun toJson(): String {
                return toJsonObject().toString()
            }

            override fun toJsonObject(): JsonObject {
                val obj = JsonObject()
                return obj
            }
        }
    }

    /**
     * Delegates to toJson, so logging or string templates print the model's JSON.
     */
    override fun toString(): String {
        return toJson()
    }
}

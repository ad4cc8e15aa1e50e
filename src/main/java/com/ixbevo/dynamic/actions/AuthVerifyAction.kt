/*
 * Runs an authentication check for a template action and applies the result. The name argument
 * carries the verify info and params carries the callback, whose values are first resolved as
 * expressions against the current context and view. The scenario is evaluated too, and only a
 * non-empty result leads to a fetch on the wrapper's listFetcher. On success the callback may
 * store a value, either in the engine's data pool or in the wrapper config, and may refresh the
 * template; on error it may only refresh.
 */
package com.ixbevo.dynamic.actions

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.analyzer.expression.JsonTreeMapper
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.wrapper.RequestCallback
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

class AuthVerifyAction : ActionHandler {
    /**
     * Returns after only the debug line when either argument is null; exceptions raised while
     * parsing or resolving are caught and logged, not rethrown.
     */
    override fun execute(duContext: DUContext, name: JsonObject?, params: JsonObject?, ViewInfo: ViewInfo?) {
        val logTag = "AuthVerifyAction"
        val executeLogTag = "Action: authVerify"
        DynamoLog.logDebug(logTag, "$executeLogTag, params: $name, callback: $params")
        if (name == null) return
        if (params == null) return

        try {
            val gson = GsonHolder.gson
            val info = gson.fromJson(name, VerifyInfo::class.java)

            // Each primitive is replaced by its evaluated element; if the wrapper's template
            // converter accepts that element it becomes a JSON string primitive, and if the end
            // result is null the original primitive is kept.
            val parsedParams = JsonTreeMapper.mapJsonValues(params) { primitive ->
                var element = DuExpressionFacade.getJsonElement(primitive, duContext, ViewInfo)
                val converter = WrapperRegistry.getWrapper(duContext.accessKey).template
                if (converter.isValid(element)) {
                    element = converter.toJsonString(element)?.let { JsonPrimitive(it) }
                }
                element ?: primitive
            }

            DynamoLog.logDebug(logTag, "$executeLogTag, newCallback: $parsedParams")
            val callback = gson.fromJson(parsedParams, Callback::class.java)
            val wrapper = WrapperRegistry.getWrapper(duContext.accessKey).impl

            val listImpl = wrapper.listFetcher
            val scenario: String?  = DuExpressionFacade.getString(info.scenario, duContext, ViewInfo)

            // scenario must not be empty
            if (scenario.isNullOrEmpty()) {
                DynamoLog.logError(logTag, "$executeLogTag, scenario is null or empty")
                return
            }
            listImpl.fetch(scenario, info.authMethods, object : RequestCallback<String> {
                override fun onSuccess(t: String) {
                    val msg = "$executeLogTag onSuccess= $t"
                    DynamoLog.logger?.d("SPPDynamicSDK_$logTag", msg)
                    callback.storeData?.let {
                        // Only the exact type "pool" goes to the engine's store, and the value is
                        // first serialized to JSON text, so an object {"a":1} is stored as the
                        // string "{\"a\":1}"; any other type goes to the wrapper config with its
                        // persist flag.
                        if (it.type == "pool") {
                            DynamicEngine.putData(duContext.accessKey, it.key, GsonHolder.gson.toJson(it.value))
                        } else {
                            WrapperRegistry.getWrapper(duContext.accessKey).config.putObject(it.key, it.value, it.persist)
                        }
                    }
                    if (callback.refreshUI) duContext.template?.refresh()
                }

                override fun onError(code: Int, errMsg: String?) {
                    val msg = "$executeLogTag onError, code=${code}, errMsg=$errMsg"
                    DynamoLog.logger?.d("SPPDynamicSDK_$logTag", msg)
                    if (callback.refreshUI) duContext.template?.refresh()
                }
            })


        } catch (e: Exception) {
            val errMsg = "$executeLogTag execute failed! $e"
            DynamoLog.logger?.e("SPPDynamicSDK_$logTag", errMsg)
        }
    }

    private data class VerifyInfo(
        @com.google.gson.annotations.SerializedName("scenario")
        val scenario: String,
        @com.google.gson.annotations.SerializedName("authMethods")
        val authMethods: List<Int>,
        @com.google.gson.annotations.SerializedName("source")
        val source: String?
    )

    /**
     * Gson fills this without calling a constructor, so a missing refreshUI reads as false and a
     * missing storeData as null.
     */
    private data class Callback(
        @com.google.gson.annotations.SerializedName("storeData")
        val storeData: StoreData?,

        @com.google.gson.annotations.SerializedName("refreshUI")
        val refreshUI: Boolean
    )

    private data class StoreData(
        @com.google.gson.annotations.SerializedName("key")
        val key: String,
        @com.google.gson.annotations.SerializedName("value")
        val value: Any,
        @com.google.gson.annotations.SerializedName("persist")
        val persist: Boolean,
        @com.google.gson.annotations.SerializedName("type")
        val type: String
    )
}

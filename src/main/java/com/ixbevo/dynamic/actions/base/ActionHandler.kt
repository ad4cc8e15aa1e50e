/*
 * Defines the handler contract plus a runner that parses a JSON array into InteractiveAction
 * objects with Gson. The runner executes every step through the handler that ActionRegistry holds
 * for that step's actionType. Handlers can chain more actions by calling dispatch again, as the
 * animate action does for onEnd.
 */
package com.ixbevo.dynamic.actions.base

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.ActionRegistry
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamo.log.DynamoLog

interface ActionHandler {
    /**
     * 执行动作
     * @param duContext 动态模版上下文
     * @param params 动作参数
     * @param callback 动作结束后的回调
     * @param viewInfo 当前dsl模型
     */
    fun execute(duContext: DUContext, params: JsonObject?, callback: JsonObject?, viewInfo: ViewInfo?)

    object ActionRunner {
        // A null or empty array does nothing, and a parse failure logs an error and runs nothing.
        // Steps with no actionType or no registered handler are skipped without notice. The
        // remaining steps run synchronously in array order, all with the same viewInfo.
        fun dispatch(duContext: DUContext, actions: JsonArray?, viewInfo: ViewInfo?) {
            if (actions == null || actions.isEmpty()) {
                return
            }

            val gson = Gson()
            // The TypeToken subclass keeps the generic List<InteractiveAction> type at runtime so
            // that Gson can build the list elements.
            val type = ActionListTypeToken().type
            val actionList: List<InteractiveAction> = try {
                gson.fromJson<List<InteractiveAction>>(actions, type)
            } catch (e: Exception) {
                DynamoLog.logger?.e("SPPDynamicSDK_DUScannerNode", "parse action json failed! $e")
                emptyList()
            }

            actionList.forEach { action ->
                action.steps?.forEach { step ->
                    val actionType = step.actionType ?: return@forEach
                    val actionHandler = ActionRegistry.actions[actionType] ?: return@forEach
                    actionHandler.execute(duContext, step.params, step.callback, viewInfo)
                }
            }
        }
    }
}

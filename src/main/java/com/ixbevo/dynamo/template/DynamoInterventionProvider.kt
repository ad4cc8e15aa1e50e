/*
 * Returns DynamoTemplateManager.instance, which is lateinit: calling this before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package com.ixbevo.dynamo.template

import com.ixbevo.dynamo.template.interv.InterventionBridge

/**
 * 提供给外部的获取业务代理
 */
object DynamoInterventionProvider {
    fun getInstance(): InterventionBridge {
        return DynamoTemplateManager.instance
    }
}

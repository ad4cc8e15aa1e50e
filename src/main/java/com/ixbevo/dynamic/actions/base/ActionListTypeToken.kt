package com.ixbevo.dynamic.actions.base

import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 [InteractiveAction] 列表时使用的类型
 */
class ActionListTypeToken : TypeToken<List<InteractiveAction>>()

package com.ixbevo.dynamic.render.base

import com.google.gson.reflect.TypeToken
import com.ixbevo.dynamic.actions.base.InteractiveAction

/**
 * Gson type token for a list of interactive actions.
 */
class ActionItemListTypeToken : TypeToken<List<InteractiveAction>>()

/*
 * Gives Gson the runtime generic type for a nullable list of nullable InteractiveAction items.
 */
package com.ixbevo.dynamic.render

import com.google.gson.reflect.TypeToken
import com.ixbevo.dynamic.actions.base.InteractiveAction

internal class ActionListTypeToken : TypeToken<List<InteractiveAction?>?>()

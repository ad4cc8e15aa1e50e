/*
 * Captures List<InteractiveAction?>? as a runtime type so Gson can deserialize action arrays.
 */
package com.ixbevo.dynamic.render

import com.google.gson.reflect.TypeToken
import com.ixbevo.dynamic.actions.base.InteractiveAction

internal class ActionListTypeTokenCopy : TypeToken<List<InteractiveAction?>?>()

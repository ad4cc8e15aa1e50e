/*
 * Returns PathManager.instance on every call instead of building a new manager.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.manager.PathManager

object ManagerSupplier : () -> Any {
    override fun invoke(): Any {
        return PathManager.instance
    }
}

/*
 * Supplies a new ApprlIntentRoute on every invocation, typed as Any.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.apprl.routes.base.ApprlIntentRoute

object BaseRouteFactory : () -> Any {
    override fun invoke(): Any {
        return ApprlIntentRoute()
    }
}

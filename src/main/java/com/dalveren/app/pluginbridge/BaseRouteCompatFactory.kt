/*
 * Supplies a new LoginGateRoute on every invocation, typed as Any.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.apprl.routes.base.LoginGateRoute

object BaseRouteCompatFactory : () -> Any {
    override fun invoke(): Any {
        return LoginGateRoute()
    }

}

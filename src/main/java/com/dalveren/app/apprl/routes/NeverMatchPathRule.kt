/*
 * A route matcher whose matches method always returns false, so any route using it is never
 * selected by path.
 */
package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.helpers.AbstractRouteMatcher
import com.dalveren.navigator.routing.Route

class NeverMatchPathRule() : AbstractRouteMatcher() {

    override fun matches(route: Route?): Boolean {
        return false
    }
}

/*
 * Wraps a Navigator as a function that returns that same instance on every call, for registration
 * with ServiceRouter.
 */
package com.dalveren.app.dynamic.wrapper

import com.dalveren.navigator.Navigator

class NavigatorProvider(private val navigator: Navigator) : () -> Navigator {
    override fun invoke(): Navigator {
        return navigator
    }
}

/*
 * A zero-argument function object that builds a new FriendsModuleFeatureProvider on every call, so
 * it can serve as a PluginConfig creator.
 */
package com.dalveren.app.plugin

import com.dalveren.base.BaseProvider
import com.dalveren.friends.FriendsModuleFeatureProvider

object FriendsProviderFactory : () -> BaseProvider {
    override fun invoke(): BaseProvider {
        return FriendsModuleFeatureProvider()
    }
}

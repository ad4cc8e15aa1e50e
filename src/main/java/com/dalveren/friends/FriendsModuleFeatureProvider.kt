package com.dalveren.friends

import android.app.Application
import com.dalveren.base.BaseProvider
import com.dalveren.friends.bizcommon.ContextHolder

/**
 * Entry class of the friends feature plugin. Starting it hands the application to the feature's
 * ContextHolder, so the feature's code reads that context instead of looking one up by reflection.
 */
class FriendsModuleFeatureProvider : BaseProvider() {
    override fun init(app: Application) {
        ContextHolder.setContext(app)
    }
}

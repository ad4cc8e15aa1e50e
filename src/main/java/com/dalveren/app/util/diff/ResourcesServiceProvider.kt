/*
 * Builds a new ResourcesServiceImpl on each invoke call, reached through the shared instance
 * field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.ResourcesServiceImpl

class ResourcesServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = ResourcesServiceProvider()
    }


    override fun invoke(): Any {
        return ResourcesServiceImpl()
    }
}

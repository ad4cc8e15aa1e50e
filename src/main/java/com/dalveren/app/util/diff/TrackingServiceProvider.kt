/*
 * Builds a new TrackingServiceImpl on each invoke call, reached through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.TrackingServiceImpl

class TrackingServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = TrackingServiceProvider()
    }


    override fun invoke(): Any {
        return TrackingServiceImpl()
    }
}

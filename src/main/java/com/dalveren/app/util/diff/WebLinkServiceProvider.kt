/*
 * Builds a new WebLinkServiceImpl on each invoke call, reached through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.WebLinkServiceImpl

class WebLinkServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = WebLinkServiceProvider()
    }


    override fun invoke(): Any {
        return WebLinkServiceImpl()
    }
}

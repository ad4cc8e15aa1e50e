/*
 * Builds a new ImageServiceImpl on each invoke call, reached through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.ImageServiceImpl

class ImageServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = ImageServiceProvider()
    }


    override fun invoke(): Any {
        return ImageServiceImpl()
    }
}

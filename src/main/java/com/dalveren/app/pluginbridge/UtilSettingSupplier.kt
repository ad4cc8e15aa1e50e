package com.dalveren.app.pluginbridge

import com.dalveren.app.util.ImageLoaderProvider

/**
 * Hands back the ImageLoaderProvider object rather than creating a new provider.
 */
object UtilSettingSupplier : () -> Any {
    override fun invoke(): Any {
        return ImageLoaderProvider
    }

}

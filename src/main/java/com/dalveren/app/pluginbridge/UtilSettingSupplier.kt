package com.dalveren.app.pluginbridge

import com.dalveren.app.util.ImageLoaderProvider

/**
 * Hands back ImageLoaderProvider.instance rather than creating a new provider.
 */
object UtilSettingSupplier : () -> Any {
    override fun invoke(): Any {
        return ImageLoaderProvider.instance
    }

}

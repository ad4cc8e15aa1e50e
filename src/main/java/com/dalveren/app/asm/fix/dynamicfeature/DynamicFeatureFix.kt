package com.dalveren.app.asm.fix.dynamicfeature

import com.dalveren.sdk.modules.app.soloader.SoLoaderModule

/**
 * The app's native library loader for dynamic features, registered at launch as the SDK's
 * SoLoaderModule; as the service router's supplier it hands out itself.
 */
object DynamicFeatureFix : SoLoaderModule, () -> Any? {
    override fun invoke(): Any = this
}

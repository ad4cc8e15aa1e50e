/*
 * Binds an access key to a DynamicWrapper and exposes its reader, storage and JSON helper through
 * getters that read impl anew on every access, so no value is cached here.
 */
package com.ixbevo.dynamic.wrapper

import com.dalveren.app.dynamic.wrapper.DynamicBiTracker

class WrapperEntry(
        val accessKey: String,
        val impl: DynamicWrapper
) {
    val session: ConfigReader
        get() = impl.configReader
    val config: StorageWrapper
        get() = impl.storage
    val template: JsonHelper
        get() = impl.jsonHelper
    val event: AnalyticsWrapper
        get() {
            // Each read calls impl.release() first; the value returned is always
            // DynamicBiTracker.
            impl.release()
            return DynamicBiTracker.instance
        }
}

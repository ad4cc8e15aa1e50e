/*
 * Builds a new SdkUtil instance every time it is invoked, typed as Any.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.sdk.util.SdkUtil

object UtilFactory : () -> Any {
    override fun invoke(): Any {
        return SdkUtil()
    }
}

package com.ixbevo.network.gateway.interceptor.impl

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The API base URLs whose gateway accepts encrypted bodies. The host registers them; requests to
 * any other endpoint go out unencrypted.
 */
object EncryptApis {
    @JvmField
    val endpoints: MutableSet<String> = CopyOnWriteArraySet()
}

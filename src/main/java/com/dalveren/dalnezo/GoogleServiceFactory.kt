/*
 * Supplies a new GoogleServiceImpl on every invoke, used as the builder inside
 * GoogleServiceProxyFactory.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.common.google.GoogleService
import com.dalveren.dalnezo.common.google.GoogleServiceImpl

internal object GoogleServiceFactory: () -> GoogleService{
    override fun invoke(): GoogleService {
        return GoogleServiceImpl()
    }
}

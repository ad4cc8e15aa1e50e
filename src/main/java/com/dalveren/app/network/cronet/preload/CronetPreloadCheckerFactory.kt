/*
 * Function object that creates a new CronetPreloadChecker on every call.
 */
package com.dalveren.app.network.cronet.preload

object CronetPreloadCheckerFactory : () -> CronetPreloadChecker {
    override fun invoke(): CronetPreloadChecker {
        return CronetPreloadChecker()
    }
}

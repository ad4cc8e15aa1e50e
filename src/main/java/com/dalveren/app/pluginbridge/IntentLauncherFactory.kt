/*
 * Creates a fresh IntentLauncher each time it is invoked, typed as Any.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.intentlauncher.IntentLauncher

object IntentLauncherFactory : () -> Any {
    override fun invoke(): Any {
        return IntentLauncher()
    }

}

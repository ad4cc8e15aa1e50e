/*
 * Unlike the other suppliers, this one builds a new NavigationDelegate around the stored
 * navigation provider on each invoke.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationProvider
import com.dalveren.livechat.module.NavigationDelegate

class ChatModuleSupplier(private val navigator: NavigationProvider) : Function0<Any> {
    override fun invoke(): Any {
        return NavigationDelegate(navigator)
    }
}

/*
 * Creates a new AuthEventDelegate on each invocation, returned typed as Any.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.ui.base.legacydelegate.AuthEventDelegate

object LegacyDelegateFactory : () -> Any {
    override fun invoke(): Any {
        return AuthEventDelegate()
    }

}

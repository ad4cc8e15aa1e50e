/*
 * Supplies a clipboard adapter for caseIndex 0 and a PermissionManager for any other index, both
 * built from app.retrofitBuilder. Each get() call makes a new object.
 */
package com.dalveren.app.application

import com.dalveren.addon.permissions.impl.PermissionManager
import com.dalveren.addon.permissions.impl.special.SpecialPermissionProvider
import javax.inject.Provider

class PermissionAddonProvider(private val app: AppComponent, private val caseIndex: Int) :
    Provider<Any> {
    override fun get(): Any {
        when (caseIndex) {
            0 -> {
                return ClipboardAdapter(CopyToastClipboardService(app.retrofitBuilder))
            }
            else -> {
                // The manager gets a one-element provider list and null as its second argument.
                val providers = ArrayList<SpecialPermissionProvider>()
                val specialProvider = SpecialPermissionProvider(app.retrofitBuilder)
                providers.add(specialProvider)
                return PermissionManager(providers, null)
            }
        }
    }
}

package com.dalveren.app.ccms

/**
 * Told when the remote config (CCMS) module it was registered for is updated, with the keys of
 * the nodes that changed.
 */
fun interface CcmsModuleListener {
    fun onModuleUpdate(moduleName: String, features: List<String>)
}

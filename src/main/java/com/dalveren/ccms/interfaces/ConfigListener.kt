package com.dalveren.ccms.interfaces

/** Told which nodes of a configuration module changed after a refresh. */
interface ConfigListener {
    fun onConfigUpdate(moduleName: String, nodeKeys: MutableList<String>)
}

package com.dalveren.core.dynamicdelivery.globalsplitinstall

import java.util.Locale

/** Asks for the named feature modules (and, optionally, language resources) to be installed. */
class SplitInstallRequest(
    val moduleNames: List<String>,
    val languages: List<Locale>?
) {
    /** The module names as one comma-separated string, for logs and keys. */
    val moduleName: String
        get() = moduleNames.joinToString(",")

    override fun toString(): String = "SplitInstallRequest(moduleNames=$moduleNames, languages=$languages)"
}

/*
 * Finds the file of a disk bundle under diskPath from its manifest. The first plugin with priority
 * 0 supplies the name, and the path is <name>.bundle.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v2.load.BaseDiskBundle
import java.io.File

class DiskPluginBundle(diskPath: String) : BaseDiskBundle(diskPath) {
    override val pluginName: String
        get() {
            return manifest?.plugins
                ?.firstOrNull { it.priority == 0 }
                ?.plugin
                .orEmpty()
        }

    override val bundlePath: String
        get() {
            // If no plugin has priority 0, the name is empty and the path is empty as well, rather
            // than ".bundle".
            val fileName = pluginName.ifEmpty { return "" }
            return File(diskPath).resolve("$fileName.bundle").path
        }
}

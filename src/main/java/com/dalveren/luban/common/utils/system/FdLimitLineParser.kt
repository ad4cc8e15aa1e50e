/*
 * Line callback that stores the first number of a "Max open files" line into a caller-owned
 * IntRef. Other lines leave the IntRef unchanged.
 */
package com.dalveren.luban.common.utils.system

import kotlin.jvm.internal.Ref

class FdLimitLineParser(private val maxOpenFiles: Ref.IntRef) : (String) -> Unit {
    override fun invoke(line: String) {
        if (line.startsWith("Max open files")) {
            maxOpenFiles.element = SystemInfo.parseValue(SystemInfo.maxOpenFilesRegex, line)
        }
    }
}

/*
 * Function object that appends the stage2 marker, its label, the crash id and the file path to a
 * CustomEvent, with an empty string for a null path.
 */
package com.dalveren.app.util.firebase

import com.dalveren.luban.api.custom.CustomEvent

class FirebaseStage2Logger(
    private val crashId: String,
    private val filePath: String?
) : (CustomEvent) -> Unit {
    override fun invoke(custom: CustomEvent) {
        custom.append("stage2")
        custom.append("firebase_crash_info_file_saved")
        custom.append(crashId)
        custom.append(filePath ?: "")
    }
}

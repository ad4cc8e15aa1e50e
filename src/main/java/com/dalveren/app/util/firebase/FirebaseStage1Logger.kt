/*
 * Function object that appends the stage1 marker, its label, the crash type and the crash message
 * to a CustomEvent, with an empty string when the message is null.
 */
package com.dalveren.app.util.firebase

import com.dalveren.luban.api.custom.CustomEvent

class FirebaseStage1Logger(
    private val crashType: String,
    private val crashMessage: String?
) : (CustomEvent) -> Unit {
    override fun invoke(custom: CustomEvent) {
        custom.append("stage1")
        custom.append("firebase_crash_info_generated")
        custom.append(crashType)
        custom.append(crashMessage ?: "")
    }
}

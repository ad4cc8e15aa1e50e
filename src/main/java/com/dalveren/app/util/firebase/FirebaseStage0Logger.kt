/*
 * Function object that appends the stage0 marker and its label to a CustomEvent.
 */
package com.dalveren.app.util.firebase

import com.dalveren.luban.api.custom.CustomEvent

object FirebaseStage0Logger : (CustomEvent) -> Unit {
    override fun invoke(custom: CustomEvent) {
        custom.append("stage0")
        custom.append("firebase_crash_captured")
    }
}

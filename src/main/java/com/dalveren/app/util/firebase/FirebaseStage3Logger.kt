/*
 * Function object that appends the stage3 marker and its label to a CustomEvent.
 */
package com.dalveren.app.util.firebase

import com.dalveren.luban.api.custom.CustomEvent

object FirebaseStage3Logger : (CustomEvent) -> Unit {
    override fun invoke(custom: CustomEvent) {
        custom.append("stage3")
        custom.append("firebase_crash_info_upload_prepared")
    }
}

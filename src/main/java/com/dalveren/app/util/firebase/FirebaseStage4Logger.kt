/*
 * Function object that appends the stage4 marker, its label, the upload id and the upload result
 * to a CustomEvent, with an empty string for a null result.
 */
package com.dalveren.app.util.firebase

import com.dalveren.luban.api.custom.CustomEvent

class FirebaseStage4Logger(
    private val uploadId: String,
    private val uploadResult: String?
) : (CustomEvent) -> Unit {
    override fun invoke(custom: CustomEvent) {
        custom.append("stage4")
        custom.append("firebase_crash_info_upload_result")
        custom.append(uploadId)
        custom.append(uploadResult ?: "")
    }
}

/*
 * Resolves one path, the temp folder under the private dynamo_ui directory, computed once when the
 * object is first initialized.
 */
package com.ixbevo.dynamo.template.download.config

import android.content.Context
import androidx.constraintlayout.widget.h
import java.io.File

internal object DynamoConfig {

    val tempDir = h.n_2.getDir("dynamo_ui", Context.MODE_PRIVATE).path +
        File.separator + "temp"
}

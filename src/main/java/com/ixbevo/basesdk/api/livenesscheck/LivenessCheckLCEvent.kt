/*
 * Carries a liveness check result together with a type string.
 */
package com.ixbevo.basesdk.api.livenesscheck

import androidx.annotation.Keep

@Keep
class LivenessCheckLCEvent(
    var type: String,
    var data: LivenessResult
)

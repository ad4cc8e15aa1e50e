package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.dalveren.dalnezo.auth.password.core.GatewayErrorTask
import com.ixbevo.network.gateway.api.GatewayCallback

/** Posted to the main thread: the two-factor PIN change's failure reaches its gateway callback (PostingChangePinWith2FACallback). */
class ChangePinWith2FAErrorTask(callback: GatewayCallback<*>?, code: Int, message: String?, data: String?) : GatewayErrorTask(callback, code, message, data)

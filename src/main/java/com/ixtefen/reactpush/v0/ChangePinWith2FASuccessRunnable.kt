package com.ixtefen.reactpush.v0

import com.dalveren.dalnezo.auth.password.core.GatewaySuccessTask

/** Posted to the main thread; kind 5: the two-factor PIN change's answer reaches its gateway callback (PostingChangePinWith2FACallback). */
class ChangePinWith2FASuccessRunnable(target: Any?, value: Any?, kind: Int) : GatewaySuccessTask(target, value, kind, 5)

package com.renreren.common.ui.indexablerv

import com.dalveren.dalnezo.auth.password.core.GatewaySuccessTask

/** Posted to the main thread; kind 12: the new PIN's answer reaches its gateway callback (PostingSetPinCallback). */
class SetPinSuccessRunnable(target: Any?, value: Any?, kind: Int) : GatewaySuccessTask(target, value, kind, 12)

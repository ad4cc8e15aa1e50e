package com.renreren.login.core.captcha

import com.dalveren.dalnezo.auth.password.core.GatewaySuccessTask

/** Posted to the main thread; kind 5: the PIN change's answer reaches its gateway callback (PostingChangePinCallback). */
class ChangePinSuccessRunnable(target: Any?, value: Any?, kind: Int) : GatewaySuccessTask(target, value, kind, 5)

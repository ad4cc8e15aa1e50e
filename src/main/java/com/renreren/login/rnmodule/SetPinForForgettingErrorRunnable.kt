package com.renreren.login.rnmodule

import com.dalveren.dalnezo.auth.password.core.GatewayErrorTask

/** Posted to the main thread; kind 1: the forgot-PIN new PIN's failure reaches its gateway callback (PostingSetPinForForgettingCallback). */
class SetPinForForgettingErrorRunnable(target: Any?, code: Int, message: String?, data: String?, kind: Int) : GatewayErrorTask(target, code, message, data, kind, 1)

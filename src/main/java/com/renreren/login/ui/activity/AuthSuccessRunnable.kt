package com.renreren.login.ui.activity

import com.dalveren.dalnezo.auth.password.core.GatewaySuccessTask

/** Posted to the main thread; kind 9: the PIN check's answer reaches its gateway callback (PostingAuthCallback). */
class AuthSuccessRunnable(target: Any?, value: Any?, kind: Int) : GatewaySuccessTask(target, value, kind, 9)

package com.dalveren.addons.sspauthsdk.bridge.react

import com.dalveren.dalnezo.auth.password.core.GatewayErrorTask

/** Posted to the main thread; kind 2: the PIN check's failure reaches its gateway callback (PostingAuthCallback). */
class AuthErrorRunnable(target: Any?, code: Int, message: String?, data: String?, kind: Int) : GatewayErrorTask(target, code, message, data, kind, 2)

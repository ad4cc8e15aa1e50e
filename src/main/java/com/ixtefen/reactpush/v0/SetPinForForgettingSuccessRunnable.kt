package com.ixtefen.reactpush.v0

import com.dalveren.dalnezo.auth.password.core.GatewaySuccessTask

/** Posted to the main thread; kind 7: the forgot-PIN new PIN's answer reaches its gateway callback (PostingSetPinForForgettingCallback). */
class SetPinForForgettingSuccessRunnable(target: Any?, value: Any?, kind: Int) : GatewaySuccessTask(target, value, kind, 7)

/*
 * A Kotlin no-argument function that flushes the SdkUtil logs and returns Unit; it holds no state,
 * so one shared INSTANCE is provided.
 */
package com.renreren.login.ui.activity;

import com.dalveren.sdk.util.SdkUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginLogFunction implements Function0 {
    public static final LoginLogFunction INSTANCE = new LoginLogFunction();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = LoginActivity.DEFAULT_STATE;
        SdkUtil.flush();
        return Unit.INSTANCE;
    }
}

/*
 * Keeps one static list of callbacks, each taking an HCE response and a function that receives a
 * data response carrying a navigation target.
 */
package com.dalveren.nfc.hce;

import com.dalveren.nfc.hce.bridge.HceResponse;
import com.dalveren.navigator.NavigationTarget;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class HceCallbackRegistry {
    @NotNull
    public static final HceCallbackRegistry instance = new HceCallbackRegistry();

    /**
     * Static and shared, so any code can add or read entries; entries keep insertion order.
     */
    @NotNull
    public static final ArrayList<Function2<HceResponse, Function1<? super DataResponse<NavigationTarget>, Unit>, Unit>> callbacks = new ArrayList<>();
}

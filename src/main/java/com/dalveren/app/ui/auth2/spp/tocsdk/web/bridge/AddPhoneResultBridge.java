/*
 * Web bridge handler for the pop-web-view call. It parses the request's data string into a
 * JsonObject with the shared Gson instance, logs the result, and passes it to the onResult
 * function given at construction.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.ixbevo.network.gateway.util.GsonHolder;
import com.dalveren.web.sdk.bridge.module.navigation.PopWebViewModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AddPhoneResultBridge extends PopWebViewModule {

    @NotNull
    public final Function1<JsonObject, Unit> onResult;

    public AddPhoneResultBridge(@NotNull Activity activity, @NotNull Function1<? super JsonObject, Unit> onResult) {
        super(activity);
        this.onResult = (Function1<JsonObject, Unit>) onResult;
    }
    @Override
    public final void onBridgeCalled(PopWebViewRequest request) {
        PopWebViewRequest params = (PopWebViewRequest) request;
        // A null request does nothing. Any Throwable from parsing, logging or onResult is caught
        // here and does not reach the bridge caller, and onResult is not invoked when parsing
        // fails. A null data string makes Gson return null, which is then passed to onResult.
        if (params != null) {
            try {
                Result.Companion result = Result.Companion;
                JsonObject jsonParsed = GsonHolder.GSON.fromJson(params.getData(), JsonObject.class);
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "AddPhonePopWebViewModuleImpl add phone result: -> " + jsonParsed, jsonParsed, 4);
                this.onResult.invoke(jsonParsed);
                Unit unit = Unit.INSTANCE;
                Result.Companion resultDone = Result.Companion;
            } catch (Throwable e) {
                Result.Companion result = Result.Companion;
                ResultKt.createFailure(e);
                Result.Companion resultDone = Result.Companion;
            }
        }
    }
}

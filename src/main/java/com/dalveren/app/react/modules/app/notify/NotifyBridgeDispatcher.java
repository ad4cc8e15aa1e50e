/*
 * Routes named notifications from the bridge to native handlers and to the SDK event bus. A fixed
 * table maps each event name to one WebProcessor. dispatch looks the name up and hands any match,
 * with the JSON payload, to a background task. It then posts the same name and payload to the SDK
 * instance, whether or not a handler matched.
 */
package com.dalveren.app.react.modules.app.notify;

import com.google.gson.JsonObject;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.app.dynamic.component.rn.ReactNotifyProcessor;
import com.dalveren.app.react.processor.HomePageLaunchProcessor;
import com.dalveren.app.react.processor.HomeTtiProcessor;
import com.dalveren.app.react.processor.NativeHomeProcessorA;
import com.dalveren.app.react.processor.NativeHomeProcessorB;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.react.processor.TwoFaCheckProcessor;
import com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor;
import com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor;
import com.dalveren.app.web.processor.NotifyUserBAStatusProcessor;
import com.dalveren.app.web.processor.WebProcessTask;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.SdkEventData;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class NotifyBridgeDispatcher implements NotifyBridge {

    /**
     * Built once per dispatcher with Kotlin's mapOf, so the table is read-only after construction.
     * Handling a new event means adding a pair here; a name that is not listed gets no native
     * handler but is still posted below.
     */
    @NotNull
    public final Map<String, WebProcessor> processors = MapsKt.mapOf(
            new Pair<>("notifyDidUpdateUserInfo", new NotifyDidUpdateUserInfoProcessor()),
            new Pair<>("notifyUserBAStatusChanged", new NotifyUserBAStatusProcessor()),
            new Pair<>("notifyDidUpdateUserAddress", new NotifyDidUpdateUserAddressProcessor()),
            new Pair<>("notifyPageDidMount", new PageDidMountProcessor()),
            new Pair<>("homepageTTI", new HomeTtiProcessor()),
            new Pair<>("homepageLCP", new HomePageLaunchProcessor()),
            new Pair<>("notifyBalanceMaskChanged", new NativeHomeProcessorA()),
            new Pair<>("2FA_Flow_Result", new TwoFaCheckProcessor()),
            new Pair<>("notifyHomepageRefresh", new NativeHomeProcessorB()),
            new Pair<>("didLayoutRNViewFinish", new ReactNotifyProcessor())
    );

    @Override
    public final void dispatch(String eventName, JsonObject data) {
        Objects.toString(data);
        WebProcessor processor = processors.get(eventName);
        if (processor != null) {
            // The task runs off the caller's thread in the "WebProcessor" serial. Handlers queued
            // through this method therefore run one after another, not in parallel, and dispatch
            // returns without waiting for them.
            org.androidannotations.api.BackgroundExecutor.execute(new WebProcessTask(processor, data), "", "WebProcessor");
        }
        ShopeeSdk.getInstance().post(eventName, new SdkEventData(data));
    }
}

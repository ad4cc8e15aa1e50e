/*
 * Handles the web captcha popup's bridge call to close itself. It parses the request's JSON data,
 * logs a slide-bar tracking action and ends the "captcha_verify" flow. It then either finishes the
 * hosting activity with the result or pops navigation, passing the parsed body back. Status 3
 * counts as success, and every other status, including the default of 1, counts as cancel. A null
 * request only ends the flow as FAIL, and any exception thrown while handling is caught and
 * dropped.
 */
package com.dalveren.app.ui.auth2.captcha;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.luban.base.gson.JsonFieldReader;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.web.sdk.bridge.module.navigation.PopWebViewModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;
import com.ixbevo.cybereye.utils.MetricFactory;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class CaptchaPopupBridgeHandler extends PopWebViewModule {
    @NotNull
    public final WebCaptchaPopupActivity activity;
    @NotNull
    public final NetworkEventBus eventBus;
    /**
     * When true, the handler finishes the activity and posts the success event itself; when false,
     * it pops through the navigator and hands the body on instead.
     */
    public final boolean closeActivity;
    @NotNull
    public final String pageType;

    public CaptchaPopupBridgeHandler(@NotNull WebCaptchaPopupActivity activity, @NotNull NetworkEventBus eventBus, boolean closeActivity, @NotNull String pageType) {
        super(activity);
        this.activity = activity;
        this.eventBus = eventBus;
        this.closeActivity = closeActivity;
        this.pageType = pageType;
    }

    @Override
    public final void onBridgeCalled(PopWebViewRequest obj) {
        PopWebViewRequest $this$onBridgeCalled = (PopWebViewRequest) obj;
        if ($this$onBridgeCalled != null) {
            // Mirrors Kotlin's runCatching; the result is discarded
            try {
                Result.Companion resultCompanion = Result.Companion;
                // A payload that is null or not a JSON object makes a later call throw, so the
                // catch block ends the call before tracking, flow finish or navigation happen.
                JsonObject body = JsonUtils.gson.fromJson($this$onBridgeCalled.getData(), JsonObject.class);
                JsonElement statusElement = body.get("status");
                // A missing "status" field defaults to 1, which the later checks treat as not
                // successful.
                int status = statusElement != null ? statusElement.getAsInt() : 1;
                String signature = JsonFieldReader.getString(body, "captchaSignature");

                UserActionV3.Companion userAction = UserActionV3.Companion;
                Info.Companion info = Info.Companion;
                Info.InfoBuilder withTargetType = Info.InfoBuilder.Companion.builder().withPageType(this.pageType)
                        .withPageSection("captchar_verification_popup")
                        .withTargetType("slide_the_bar_to_complete_puzzle");
                JsonObject co = new JsonObject();
                // The tracked value collapses the status to 1 for success and 0 for anything else;
                // for example, status 2 is logged as 0.
                co.addProperty("status", status == 3 ? 1 : 0);
                Unit unit = Unit.INSTANCE;
                userAction.create(new TrackingEvent(info.action("action_slide_the_bar", withTargetType, co))).log();

                // The flow is ended before either navigation branch runs, so both branches record
                // the same outcome.
                FlowTracker.finishFlow("captcha_verify", status == 3 ? MetricFactory.Status.SUCCESS : MetricFactory.Status.CANCEL, FlowTracker.currentFlowSource);
                if (this.closeActivity) {
                    if (3 == status) {
                        // The signature is read straight from the body for the bus event, while
                        // the value read earlier is the one stored on the activity; a null string
                        // becomes "".
                        String it = body.get("captchaSignature").getAsString();
                        if (it == null) {
                            it = "";
                        }
                        // Posted only on success, on the network bus, so listeners for
                        // "CHECK_CAPTCHA_SUCCEEDED" receive the signature.
                        EventBus.post("CHECK_CAPTCHA_SUCCEEDED", new EventReceiver(it), EventBus.BusType.NETWORK_BUS);
                    }
                    // The status and signature are stored on the activity before finish() so they
                    // are in place while it closes.
                    this.activity.resultStatus = status;
                    this.activity.captchaSignature = signature;
                    this.activity.finish();
                } else {
                    // Pops with the parsed body as the result, using the request's count for the
                    // pop option.
                    ShopeeApplication.getInstance().appComponent.navigator().popWithOptions(this.activity, body, new PopOption($this$onBridgeCalled.getCount()));
                }
                Result.Companion successCompanion = Result.Companion;
            } catch (Throwable th) {
                Result.Companion failureCompanion = Result.Companion;
                // The failure is wrapped and discarded; nothing is logged or rethrown.
                ResultKt.createFailure(th);
                Result.Companion resultCompanion = Result.Companion;
            }
        } else {
            FlowTracker.finishFlow("captcha_verify", MetricFactory.Status.FAIL, FlowTracker.currentFlowSource);
        }
    }
}

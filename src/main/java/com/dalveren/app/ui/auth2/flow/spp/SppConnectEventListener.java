/*
 * Listens on the network event bus for a successful phone change and for a failed login while the
 * connect flow is active. A phone change is handed to a background executor. A failed login is
 * first offered to the flow's payment error handler. If that handler declines, a message is chosen
 * from the response and shown as a toast on the login view, and a matching error-toast impression
 * is logged. The flow calls register from registerListeners and unregister from detach.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import android.app.Activity;
import android.text.TextUtils;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.ui.auth2.login.spp.SppLoginActivity;
import com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SppConnectEventListener implements Registrable {
    public final SppConnectWithShopeeFlow controller;
    /**
     * The handlers are kept in fields so unregister passes the same instances that register added.
     */
    public final EventHandler phoneChangedHandler = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            // The payload is cast without a check, so any other type posted under this event name
            // throws ClassCastException.
            PhoneBindEvent result = (PhoneBindEvent) event.data;
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-connectWithShopee 修改手机号成功", null, 6);
            AsyncExecutor.execute(new com.appsflyer.internal.h(result, 1));
        }
    };
    public final EventHandler loginFailedHandler = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            ProcessorResponse response = (ProcessorResponse) event.data;
            SppConnectWithShopeeFlow flow = controller;
            SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
            // The value logged as errorMsg is the response's requestId, which is also the
            // preferred toast text below.
            SpLoggerHelper.log(logger, "SppAuth-connectWithShopee onLoginFailed! errorCode=" + response.code + ", errorMsg=" + response.requestId, null, 6);
            Activity activity = flow.getActivity();
            ILoginSignUpView view;
            // A view is found only when the flow's activity is a SppLoginActivity; any other
            // activity leads to the non-fatal report branch.
            if (activity instanceof SppLoginActivity) {
                view = ((SppLoginActivity) activity).getSignUpView();
            } else {
                view = null;
            }
            if (view != null) {
                // The view is notified before the error is handled, so this runs on both the
                // handled and the unhandled paths.
                view.onViewDestroyed();
                // A null requestId becomes an empty string and a null extra becomes 0; a true
                // result means the handler dealt with the error, so no toast is shown.
                if (flow.payErrorHandler.handleLoginError(view.getActivity(), response.code, response.requestId != null ? response.requestId : "", response.response, response.extra != null ? response.extra : 0)) {
                    SpLoggerHelper.log(logger, "SppAuth-connectWithShopee ShopeePay的失败处理", null, 6);
                } else {
                    String message;
                    // A non-empty requestId wins over the code mapping. Otherwise -100 maps to the
                    // network error, 2 and 4 to invalid account or password, 12 to the country
                    // restriction, 13 to a deleted account, and any other code to the generic
                    // failure text. For example, code 4 with an empty requestId shows the invalid
                    // account or password string.
                    if (!TextUtils.isEmpty(response.requestId)) {
                        message = response.requestId;
                    } else {
                        int errorCode = response.code;
                        if (errorCode != -100) {
                            if (errorCode != 2 && errorCode != 4) {
                                if (errorCode != 12) {
                                    if (errorCode != 13) {
                                        message = androidx.appcompat.g.S(R.string.login_flow_error_toast_login_sp_failed);
                                    } else {
                                        message = androidx.appcompat.g.S(R.string.sp_error_account_deleted);
                                    }
                                } else {
                                    message = androidx.appcompat.g.S(R.string.sp_login_error_country_restricted);
                                }
                            } else {
                                message = androidx.appcompat.g.S(R.string.sp_invalid_account_or_password);
                            }
                        } else {
                            message = androidx.appcompat.g.S(R.string.sp_network_error);
                        }
                    }
                    // The impression is logged only when a toast was shown and the activity yields
                    // a tracker; the list holds one JSON object built from the code and the
                    // message.
                    if (!TextUtils.isEmpty(message)) {
                        view.showToast(message);
                        BaseTracker tracker = TrackingHelper.getTrackContext2(flow.getActivity());
                        if (tracker != null) {
                            JsonObject json = new JsonObject();
                            androidx.constraintlayout.motion.widget.f.c(response.code, json, "error_code", "error_message", message);
                            Unit unit = Unit.INSTANCE;
                            tracker.logErrorToastImpressions(CollectionsKt.listOf(json));
                        }
                    }
                }
            } else {
                // Reports the missing view to APM
                try {
                    // Throwing and catching here gives the report an exception whose stack trace
                    // points at this handler.
                    throw new RuntimeException("View is null");
                } catch (Exception e) {
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "SppConnectWithShopeeFlow");
                }
            }
        }
    };

    @Override
    public void register() {
        // Both handlers go on the network bus, matching the bus type that unregister uses.
        EventBus.register("RW_CHANGE_PHONE_SUCCESS", this.phoneChangedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", this.loginFailedHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("RW_CHANGE_PHONE_SUCCESS", this.phoneChangedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", this.loginFailedHandler, EventBus.BusType.NETWORK_BUS);
    }

    public SppConnectEventListener(SppConnectWithShopeeFlow sppConnectWithShopeeFlow) {
        this.controller = sppConnectWithShopeeFlow;
    }
}

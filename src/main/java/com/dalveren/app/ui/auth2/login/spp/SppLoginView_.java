/*
 * Builds the login screen. When inflation finishes, it adds spp_login_layout once and notifies its
 * injector, which calls onViewChanged because the constructor registered this view on that
 * injector. onViewChanged then wires click handlers for sign-up, login with the connect flow and
 * help, and builds the tips text from two string resources. It also schedules the plugin startup
 * task after a configured delay and, when a config toggle allows, lets a triple two-finger tap on
 * the container run the log flush action.
 */
package com.dalveren.app.ui.auth2.login.spp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renreren.common.thread.RenrerenThreadPool;
import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.serviceimpl.StartupTask;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.auth2.flow.spp.SppConnectWithShopeeFlow;
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;
import com.ixbevo.merge_common.ccms2.CcmsConfig;
import com.ixbevo.merge_common.ccms2.CcmsHelpUrls;
import com.ixbevo.merge_common.utils.TripleTwoFingerTapListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.LinkedHashMap;

public final class SppLoginView_ extends SppLoginView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public SppLoginView_(Context context, Bundle bundle) {
        super(context, bundle);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public final void onViewChanged(HasViews hasViews) {
        // Any of the three views may be missing from the layout, and a null result just leaves
        // that button without a handler.
        final View signUpButton = hasViews.internalFindViewById(R.id.btn_signup_with_mobile_number);
        final View shopeeLoginButton = hasViews.internalFindViewById(R.id.btn_login_with_shopee);
        final View helpButton = hasViews.internalFindViewById(R.id.img_spp_login_help);
        if (signUpButton != null) {
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tracking is skipped when the activity has no track context, but the flow
                    // events and the navigation still run.
                    BaseTracker trackContext2 = TrackingHelper.getTrackContext2(SppLoginView_.this.getActivity());
                    if (trackContext2 != null) {
                        trackContext2.trackClick("sign_up_with_mobile_number");
                    }
                    FlowTracker.recordFlowEventWithType("login", "signup", null, "0");
                    // The signup event is recorded on the login flow before the unified SMS login
                    // flow is started.
                    FlowTracker.startFlowWithType("sms_login_unified", "0");
                    SppLoginView_.this.getNavigator().openSignUp(true, null);
                }
            });
        }
        if (shopeeLoginButton != null) {
            shopeeLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BaseTracker trackContext2 = TrackingHelper.getTrackContext2(SppLoginView_.this.getActivity());
                    if (trackContext2 != null) {
                        trackContext2.trackClick("continue_with_shopee");
                    }
                    AppsFlyerHelper.trackEvent("login_via_shopee");
                    FlowTracker.startFlowWithType("shopee_login_unified", "0");
                    // A new connect flow is attached on each click, and when it finishes
                    // ShopeeFlowCallback opens the SMS login on this view.
                    new SppConnectWithShopeeFlow(SppLoginView_.this.getActivity(), new ShopeeFlowCallback(SppLoginView_.this)).attach();
                }
            });
        }
        if (helpButton != null) {
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The help URL comes from the help_center_url config string, with
                    // CcmsHelpUrls.helpUrl as the fallback.
                    SppLoginView_.this.getNavigator().openUrl(CcmsConfig.getString("help_center_url", CcmsHelpUrls.helpUrl));
                }
            });
        }
        com.amulyakhare.textie.e textBuilder = com.amulyakhare.textie.e.d(getContext(), R.string.login_landing_page_txt_already_have_account);
        com.amulyakhare.textie.d linkFormat = textBuilder.a(R.string.login_landing_page_button_login).b();
        // The text_link color and this view's loginTipsClickListener are set on the object
        // returned for the login string before the chain is applied to the tips view.
        linkFormat.b = androidx.appcompat.g.j(R.color.text_link);
        com.amulyakhare.textie.c.a_2 clickAction = (com.amulyakhare.textie.c.a_2) linkFormat.a;
        clickAction.c = this.loginTipsClickListener;
        clickAction.a();
        LinkedHashMap extraParams = this.extraParams;
        // extraParams serves as a view cache keyed by id. A miss falls back to findViewById and
        // stores only a non-null result, so a missing view is searched for again on the next call.
        View tipsView = (View) extraParams.get(R.id.text_login_tips);
        if (tipsView == null) {
            tipsView = findViewById(R.id.text_login_tips);
            if (tipsView != null) {
                extraParams.put(R.id.text_login_tips, tipsView);
            } else {
                tipsView = null;
            }
        }
        // A null tipsView is passed on as is.
        textBuilder.c((TextView) tipsView);
        // The delay comes from config with 5000 as the default. postDelayed reads it as
        // milliseconds, so with no config value the plugin task runs five seconds after the views
        // bind.
        final int installDelay = ShopeeApplication.getInstance().appComponent.miscUtil().getInt("spp_platform-android", "dynamic_login_install_delay_time", 5000);
        RenrerenThreadPool threadPool = RenrerenThreadPool.getInstance();
        StartupTask task = StartupTask.pluginTask;
        long delay = installDelay;
        Handler handler = threadPool.handler;
        // Without a handler on the thread pool, the task is never scheduled.
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
        // The toggle defaults to true, so the tap listener is installed unless config turns it
        // off.
        if (ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_toggle-android", "can_upload_log_in_login", true)) {
            View container = findViewById(R.id.container);
            if (container != null) {
                container.setOnTouchListener(new TripleTwoFingerTapListener(SppLogFlushActionKt.getSppLogFlushAction()));
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        // The flag stops a second inflation of the layout if onFinishInflate runs again.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.spp_login_layout, this);
            this.injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}

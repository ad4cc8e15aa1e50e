/*
 * Extends OtpActivity with view-binding glue. Intent extras are copied into fields before the base
 * onCreate runs, and again whenever a new intent is set. Every setContentView variant tells
 * viewHelper that the views changed. The result of the channel picker arrives as nested JSON, is
 * parsed twice, and the chosen channel is forwarded to the OTP view.
 */
package com.dalveren.app.ui.auth2.otp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.logging.AppLogger;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.react.protocol.VCodeSelectedData;
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView;
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData;
import com.dalveren.app.web.WebRegister;

import org.androidannotations.api.view.HasViews;

public final class VerifyOtpActivity_ extends OtpActivity
        implements HasViews {
    public static final int STATE_NONE = 0;
    /**
     * Each setContentView override calls notifyViewChanged on this notifier right after the base
     * class has installed the content.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; this switch only adds handling for the
        // channel-picker request.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of choosing another verification channel
            case 9281:
                // A null intent or one without extras gives an empty bundle, so it becomes null
                // instead of throwing.
                Bundle extras =
                        data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                String it = extras.getString("popData");

                // -1 is Activity.RESULT_OK; any other result code, such as a cancel, skips parsing
                // entirely.
                if (resultCode == -1) {
                    // data that cannot be parsed counts as no data
                    PopData resultData;
                    try {
                        resultData = WebRegister.registry.fromJson(it, PopData.class);
                    } catch (Throwable t) {
                        resultData = null;
                    }
                    try {
                        // A missing or empty payload still calls onChannelChanged, passing null as
                        // the channel.
                        if (resultData == null || resultData.getData() == null) {
                            BaseOtpView BaseOtpView = getOtpView();
                            if (BaseOtpView != null) {
                                BaseOtpView.onChannelChanged(null);
                            }
                            return;
                        }
                        // The data field is itself a JSON string, so it is parsed a second time
                        // into VCodeSelectedData.
                        VCodeSelectedData data2 =
                                WebRegister.registry.fromJson(
                                        resultData.getData(), VCodeSelectedData.class);
                        // A null second parse returns without calling the view, unlike the null
                        // PopData case above.
                        if (data2 == null) return;

                        BaseOtpView BaseOtpView2 = getOtpView();
                        if (BaseOtpView2 != null) {
                            BaseOtpView2.onChannelChanged(data2.getChannel());
                        }
                    } catch (Exception e2) {
                        AppLogger.logException(e2);
                    }
                }

                // Request codes other than 9281 fall out of the switch with only the base handling
                // applied.
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is the current one while the views are created
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are read before the base onCreate, so the fields are already filled while it
        // runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // The previous value is put back even if it was null, so nesting leaves the current
        // notifier as it was.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    /**
     * Each key is copied only when present, so an absent key keeps the field's current value. The
     * mToken extra is stored in verificationType.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("fromSource")) {
                setFromSource(extras_.getString("fromSource"));
            }

            if (extras_.containsKey("mToken")) {
                verificationType = extras_.getString("mToken");
            }

            if (extras_.containsKey("settingsEventData")) {
                eventData = (OtpSettingsEventData) extras_.getParcelable("settingsEventData");
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading lets a new intent overwrite the stored fields; keys missing from it keep
        // their earlier values.
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Plain delegation so view lookups made through the HasViews interface resolve against
        // this activity.
        return findViewById(id);
    }
}

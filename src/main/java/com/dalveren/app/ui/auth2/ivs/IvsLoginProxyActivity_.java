/*
 * Fills the base IVS activity's fields from intent extras and feeds it the IVS home result.
 * onCreate and setIntent both reload the loginMethod, ivsFlowNo and ivsToken extras, so the base
 * class reads them when it opens the IVS page. onActivityResult for request code 1021 parses the
 * returned popData JSON in two steps and hands the result to handleIvsHomeResponse, or hands it
 * null on any failure. The setContentView overrides and the notifier follow the AndroidAnnotations
 * HasViews pattern, notifying listeners each time a view is set.
 */
package com.dalveren.app.ui.auth2.ivs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.web.WebRegister;
import com.dalveren.plugins.accountfacade.data.popdata.PopVerificationData;

import org.androidannotations.api.view.HasViews;

public final class IvsLoginProxyActivity_ extends com.dalveren.app.ui.auth2.ivs.IvsLoginBaseActivity implements HasViews {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The current notifier holds this activity's notifier only while super.onCreate runs, and
        // the earlier value is put back afterwards. Extras must load first, because the base
        // onCreate passes ivsToken on straight away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are reloaded after the new intent is stored, because loadIntentExtras reads
        // getIntent(); fields whose keys are absent keep their earlier values.
        loadIntentExtras();
    }

    /**
     * Only keys present in the extras overwrite fields, so an intent with no extras leaves the
     * empty-string and 0 defaults in place.
     */
    public final void loadIntentExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("loginMethod")) {
                loginMethod = args_.getInt("loginMethod");
            }
            if (args_.containsKey("ivsFlowNo")) {
                ivsFlowNo = args_.getString("ivsFlowNo");
            }
            if (args_.containsKey("ivsToken")) {
                ivsToken = args_.getString("ivsToken");
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code does nothing beyond the super call.
        switch (requestCode) {
            case 1021: {
                // A null result intent, or one without extras, becomes an empty bundle.
                // popResponseStr is then null, and on RESULT_OK Gson returns null for it. The
                // getData call then throws, the exception is logged, and control falls through to
                // handleIvsHomeResponse(null).
                Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                final String popResponseStr = extras.getString("popData");
                // Only RESULT_OK is parsed; any other result code goes straight to
                // handleIvsHomeResponse(null), which finishes without a login request.
                if (resultCode == RESULT_OK) {
                    try {
                        PopData popData = WebRegister.gson.fromJson(popResponseStr, PopData.class);
                        // The payload from popData.getData() is parsed a second time, into
                        // PopVerificationData.
                        PopVerificationData json = WebRegister.gson.fromJson(popData.getData(), PopVerificationData.class);
                        handleIvsHomeResponse(json);
                        // Returning here skips the null call below, so handleIvsHomeResponse runs
                        // exactly once per result.
                        return;
                    } catch (Exception e) {
                        com.ixtefen.android.appkit.logging.AppLogger.logException(e);

                    }
                }
                handleIvsHomeResponse(null);
            }
        }
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}

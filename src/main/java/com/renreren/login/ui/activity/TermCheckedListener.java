/*
 * Reacts to a terms checkbox being toggled. The activity first re-evaluates its input, then an
 * analytics event records whether the box was checked and which term group it belongs to.
 */
package com.renreren.login.ui.activity;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;
import com.renreren.login.consentflow.bean.ConsentGroup;

public final class TermCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;
    public final ConsentGroup term;

    public TermCheckedListener(LoginActivity loginActivity, ConsentGroup consentGroup) {
        this.activity = loginActivity;
        this.term = consentGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LoginActivity loginActivity = this.activity;
        ConsentGroup consentGroup = this.term;
        int i = LoginActivity.DEFAULT_STATE;
        loginActivity.onInputChanged();
        String str = z ? "check" : "uncheck";
        String str2 = this.activity.viewModel.pageSource;
        // The group id is sent as a string; for example, unchecking group 12 sends action_type
        // "uncheck" and term_group_id "12".
        String valueOf = String.valueOf(consentGroup.getGroupId());
        JsonObject params = com.chinanetcenter.wcs.android.entity.c.f(str2);
        params.addProperty("action_type", str);
        params.addProperty("term_group_id", valueOf);
        ServiceRouter.INSTANCE.get(AnalyticsTracker.class).trackWithSource("agree_checkbox", "", params, "shopee_pay_login_enter_phone_number");
    }
}

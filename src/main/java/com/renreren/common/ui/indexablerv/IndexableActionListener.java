/*
 * Handles clicks for two different views, picking one by actionType. 0 uses an IndexableLayout
 * with its IndexableAdapter, and any other value uses a captcha host with its dialog. Both target
 * and secondaryTarget are cast for the chosen branch, so callers must pass objects of the matching
 * types.
 */
package com.renreren.common.ui.indexablerv;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renreren.login.core.captcha.CaptchaController;
import com.renreren.login.ui.activity.CaptchaEventListener;
import com.renreren.login.ui.activity.Converters;
import com.renreren.login.ui.activity.LoginAreaCodeActivity;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Objects;

public final class IndexableActionListener implements View.OnClickListener {
    public final int actionType;
    public final Object secondaryTarget;
    public final Object target;

    public IndexableActionListener(Object obj, Object obj2, int i2) {
        this.actionType = i2;
        this.target = obj;
        this.secondaryTarget = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                IndexableLayout indexableLayout = (IndexableLayout) this.target;
                IndexableAdapter indexableAdapter = (IndexableAdapter) this.secondaryTarget;
                int i = IndexableLayout.zOrder;
                Objects.requireNonNull(indexableLayout);
                // Nothing is looked up unless the adapter has a click listener set.
                if (indexableAdapter.clickListener != null) {
                    // Reads the first visible row, which requires the layout's manager to be a
                    // LinearLayoutManager or the cast fails.
                    int position = ((LinearLayoutManager) indexableLayout.layoutManager).findFirstVisibleItemPosition();
                    ArrayList list = indexableLayout.itemAdapter.getAllItems();
                    // findFirstVisibleItemPosition returns -1 when no row is shown; that case and
                    // any position past the item list are both skipped.
                    if (list.size() > position && position >= 0) {
                        IndexableAdapter.ClickListener clickListener = indexableAdapter.clickListener;
                        String str = ((IndexEntry) list.get(position)).indexTitle;
                        Objects.requireNonNull((Converters) clickListener);
                        int i2 = LoginAreaCodeActivity.DEFAULT_FLAG;
                    }
                }
                return;
            default:
                CaptchaController.CaptchaHost captchaHost = (CaptchaController.CaptchaHost) this.target;
                Dialog dialog = (Dialog) this.secondaryTarget;
                // A null host skips both the tracking event and the dismissal, so the dialog stays
                // open.
                if (captchaHost != null) {
                    String str2 = ((CaptchaEventListener) captchaHost).activity.viewModel.phoneNumber;
                    ServiceRouter.instance.get(AnalyticsTracker.class).trackWithSource("cancel", "captcha_verification_popup", com.chinanetcenter.wcs.android.entity.c.f(str2), "shopee_pay_login_enter_phone_number");
                    // The dialog closes only after the cancel event is sent through the
                    // AnalyticsTracker obtained from ServiceRouter.
                    dialog.dismiss();
                }
                return;
        }
    }
}

/*
 * Renders gateway page data into a dynamic activity and reports how long data binding took for the
 * page's first template. Errors are ignored.
 */
package com.dalveren.app.dynamic.activity;

import android.os.SystemClock;

import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.e2ereporting.E2eReporter;
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem;
import com.ixbevo.dynamic.DynamicView;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.List;

public final class DynamicPageCallback implements GatewayCallback {
    public final DynamicBaseActivity activity;

    public DynamicPageCallback(DynamicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg, String errorData) {
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a String throws ClassCastException here.
        String data = (String) result;
        // Taken before render so that the reported duration includes rendering. elapsedRealtime is
        // a monotonic clock, unlike wall-clock time.
        long renderBegin = SystemClock.elapsedRealtime();
        DynamicView it = activity.dynamicView;
        if (it != null) {
            it.render(data);
        }

        // getTemplates must not return null here. An empty list skips reporting.
        List<HomeTemplateItem> templates = DynamicPageManager.INSTANCE.getTemplates(activity.getViewModel().accessKey);
        if (!templates.isEmpty()) {
            E2eReporter.reportExpressionDuration(activity.getViewModel().accessKey, templates.get(0).templateKey, "databinding", renderBegin, templates.get(0).template.getContext().isGaiaX());
        }
    }
}

/*
 * Sends the view tracking event for a dynamic scanner activity, attaching a from_source value read
 * from the rendered template.
 */
package com.dalveren.app.dynamic.activity.viewmodel;

import com.google.gson.JsonObject;
import com.dalveren.app.dynamic.activity.DynamicScannerActivity;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.dynamic.DynamicView;
import com.ixbevo.dynamic.base.node.BaseNode;
import com.ixbevo.dynamic.utils.GsonHolder;

import org.jetbrains.annotations.NotNull;

public final class DynamicBiTracker {

    /**
     * <p>activity 的 view 埋点。</p>
     * <p>打点参数：获取 extra_info 对应的 from_source 字段作为打点参数。</p>
     */
    public static final void trackOnView(@NotNull DynamicScannerActivity activity) {
        // @NotNull is not checked at runtime, so a null activity is logged and no event is sent.
        if (activity == null) {
            SdkUtil.logDebugService("DynamicBiTracker", "trackOnView activity null");
            return;
        }

        JsonObject data = new JsonObject();
        DynamicView view = activity.dynamicView;
        BaseNode template;
        String fromSource;
        // A missing link anywhere in the chain, from the view through the root node to the
        // evaluated expression, falls back to an empty string. With a view but no template,
        // from_source is "".
        if (view == null || view.getTemplate() == null || (template = view.getTemplate().getRootNode()) == null
                || (fromSource = template.evaluateString(GsonHolder.toJsonElement("${ext.extra_info.from_source}"), null)) == null) {
            fromSource = "";
        }
        data.addProperty("from_source", fromSource);

        SdkUtil.logDebugService("DynamicBiTracker", "trackOnView operation: view, pageType: " + activity.getPageType() + ", data: " + data);
        // The event goes out as action view, with the activity's page type and the one-field data
        // object.
        TrackingHelper.trackAction(
                Info.InfoBuilder.Companion.builder()
                        .withPageType(activity.getPageType())
                        .withData(data),
                "view");
    }
}

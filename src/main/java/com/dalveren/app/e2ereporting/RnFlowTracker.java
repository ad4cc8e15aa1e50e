/*
 * Turns React Native SDK track events into CyberEye metrics, all under the name
 * n_rn_sdk_flow_duration and told apart by a "flow" label made of a flow key plus a step suffix.
 * reportTrackEvent reads the event's step type, duration and key from fixed positions in its
 * parameter lists and sends the matching start, end or timed metric; the public report methods can
 * also be called directly. getPageName maps three known page ids to short labels.
 */
package com.dalveren.app.e2ereporting;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import com.ixtefen.reactpush.track.TrackEvent;
import com.ixtefen.reactpush.track.TrackType;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;

public final class RnFlowTracker {

    @NotNull
    public static final HashMap flowCache = new HashMap();
    public static long loadBundleDuration;
    public static long startTime;
    /** When the app launch began (elapsed realtime); 0 while no launch start was recorded. */
    public static long launchStartTime;
    @NotNull
    public static final RnFlowTracker INSTANCE = new RnFlowTracker();

    @SuppressLint({"LogNotTimber"})
    public static final void reportLoadBundle(@NotNull String key, long duration) {
        // Timed metric: the duration goes into the metric, and the flow label is the key with
        // "_load_bundle" appended.
        Labels labels = new Labels();
        labels.put("related_flow", "rn");
        labels.put("flow", key + "_load_bundle");
        CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", duration, labels));
    }

    @SuppressLint({"LogNotTimber"})
    public static final void reportFlowEnd(@NotNull String key, @NotNull String status) {
        // Start and end metrics carry no duration; the end adds the caller's status so outcomes
        // can be split, e.g. key "home" and status "1" give flow "home_end".
        Labels labels = new Labels();
        labels.put("flow", key + "_end");
        labels.put("type", "end");
        labels.put("related_flow", "rn");
        labels.put("status", status);
        CyberEyeManager.INSTANCE.reportMetric(MetricFactory.eventMetric("n_rn_sdk_flow_duration", labels));
    }

    /** Ends the launch flow; type tells how the home page came up (LCP, LCP_native). */
    public static final void reportLaunchEnd(@NotNull String type) {
        // The flow label becomes "launch_end" and the type string is sent as its status.
        reportFlowEnd("launch", type);
    }

    @SuppressLint({"LogNotTimber"})
    public static final void reportFlowStart(@NotNull String key) {
        // Pairs with reportFlowEnd through the shared key, e.g. "home_start" and "home_end".
        Labels labels = new Labels();
        labels.put("flow", key + "_start");
        labels.put("type", "start");
        labels.put("related_flow", "rn");
        CyberEyeManager.INSTANCE.reportMetric(MetricFactory.eventMetric("n_rn_sdk_flow_duration", labels));
    }

    /**
     * Only events 9034 and 9035 are handled; every other event code does nothing. Parameters are
     * read by position, so the layout of both lists is a fixed contract with the sender.
     */
    public static final void reportTrackEvent(int event, @NotNull List<Double> longParams, @NotNull List<String> stringParams) {
        boolean flag;
        String status;
        long duration;
        if (event == 9034) {
            double type;
            String key;
            // The lists are cast to ArrayList; a list of another type, a short list or a null
            // element throws here, and the event is dropped without reporting.
            try {
                type = ((ArrayList<Double>) longParams).get(4).doubleValue();
                // Durations arrive as doubles and are truncated toward zero, so 1234.9 becomes
                // 1234.
                duration = Double.valueOf(((ArrayList<Double>) longParams).get(5).doubleValue()).longValue();
                key = ((ArrayList<String>) stringParams).get(1);
                // The status code is cut to an int before it becomes a string, so 2.0 is sent as
                // "2".
                status = String.valueOf((int) ((ArrayList<Double>) longParams).get(7).doubleValue());
            } catch (Throwable ignore) {
                return;
            }
            // A null or empty key would give a flow label with no prefix, so such events are
            // skipped.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // The double type is compared exactly with each TrackType value; the first match picks
            // the metric.
            flag = type == TrackType.START.getValue();
            Map labels;
            if (flag) {
                reportFlowStart(key);
            } else {
                flag = type == TrackType.END.getValue();
                if (flag) {
                    reportFlowEnd(key, status);
                } else {
                    flag = type == TrackType.LOAD_BUNDLE.getValue();
                    if (flag) {
                        reportLoadBundle(key, duration);
                    } else {
                        flag = type == TrackType.DOWNLOAD_BUNDLE.getValue();
                        if (flag) {
                            // Download, unzip and unpack steps are timed metrics built inline in
                            // the same way as reportLoadBundle, differing only in the flow suffix.
                            labels = new Labels();
                            labels.put("related_flow", "rn");
                            labels.put("flow", key + "_download_bundle");
                            CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", duration, (Labels) labels));
                        } else {
                            flag = type == TrackType.UNZIP_BUNDLE.getValue();
                            if (flag) {
                                labels = new Labels();
                                labels.put("related_flow", "rn");
                                labels.put("flow", key + "_unzip_bundle");
                                CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", duration, (Labels) labels));
                            } else {
                                // A type matching none of these six values reports nothing for
                                // event 9034.
                                flag = type == TrackType.UNPACK_PREPACKAGE.getValue();
                                if (flag) {
                                    labels = new Labels();
                                    labels.put("related_flow", "rn");
                                    labels.put("flow", key + "_unpack_prepackage");
                                    CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", duration, (Labels) labels));
                                }
                            }
                        }
                    }
                }
            }
        } else if (event == 9035) {
            double type;
            String key;
            // Event 9035 uses different positions: type at index 6, duration at 7 and the key at
            // index 7 of the string list.
            try {
                type = ((ArrayList<Double>) longParams).get(6).doubleValue();
                duration = Double.valueOf(((ArrayList<Double>) longParams).get(7).doubleValue()).longValue();
                key = ((ArrayList<String>) stringParams).get(7);
            } catch (Throwable ignore) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }

            // Every update step gets the "_update_" suffix form; the labels are built first and
            // the metric is sent once after the chain.
            Labels labels = new Labels();
            labels.put("related_flow", "rn");
            flag = type == TrackEvent.DOWNLOAD_MANIFEST.getValue();
            if (flag) {
                labels.put("flow", key + "_update_download_manifest");
            } else {
                flag = type == TrackEvent.DOWNLOAD_PATCHES.getValue();
                if (flag) {
                    labels.put("flow", key + "_update_download_patches");
                } else {
                    flag = type == TrackEvent.PATCH_BUNDLE_ASSETS.getValue();
                    if (flag) {
                        labels.put("flow", key + "_update_patch_bundle_assets");
                    } else {
                        flag = type == TrackEvent.DOWNLOAD_BUNDLES.getValue();
                        if (flag) {
                            labels.put("flow", key + "_update_download_bundles");
                        } else {
                            flag = type == TrackEvent.DOWNLOAD_ASSETS.getValue();
                            if (flag) {
                                labels.put("flow", key + "_update_download_assets");
                            } else {
                                flag = type == TrackEvent.DOWNLOAD_PLUGIN_PATCH.getValue();
                                if (flag) {
                                    labels.put("flow", key + "_update_download_plugin_patch");
                                } else {
                                    flag = type == TrackEvent.APPLY_PLUGIN_PATCH.getValue();
                                    if (flag) {
                                        labels.put("flow", key + "_update_apply_plugin_patch");
                                    } else {
                                        flag = type == TrackEvent.DOWNLOAD_PLUGIN_FALLBACK.getValue();
                                        if (flag) {
                                            labels.put("flow", key + "_update_download_plugin_fallback");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Unlike event 9034, this metric is sent even when no TrackEvent value matched, and
            // then it has no flow label.
            CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", duration, labels));
            labels.get("flow");
        }
    }

    public final String getPageName(String page) {
        // Matching ignores case; any other page, including an unlisted one, maps to the empty
        // string.
        return StringsKt.equals("@shopee-rn/spp-entrance/HOME", page, true) ? "homepage" :
                (StringsKt.equals("@shopee-rn/shopeepay/TRANSACTION_HISTORY_LIST", page, true) ? "tab" :
                        (StringsKt.equals("@shopee-rn/shopeepay/ME", page, true) ? "me" : ""));
    }

}

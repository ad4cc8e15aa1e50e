package com.dalveren.app.apm.ccms;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.util.ConfigManager2;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.ccms.CcmsApmConfig.BlockMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.BugsnagMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CommonConfig;
import com.dalveren.luban.ccms.CcmsApmConfig.CrashProtectConfig;
import com.dalveren.luban.ccms.CcmsApmConfig.CustomDashboardMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.CustomEventMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DenominatorReportMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.DeviceLabelMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.FastProfileMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.IOMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.ImageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.Launch2Monitor;
import com.dalveren.luban.ccms.CcmsApmConfig.LaunchMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.LcpMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.MemoryUsageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.NetworkMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.PageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.RNLagMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.StorageMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.TcpNetworkMonitor;
import com.dalveren.luban.ccms.CcmsApmConfig.UiMonitor;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.szconfigurationcenter.ConfigUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the APM configuration object from CCMS config values.
 */
public final class CcmsConfigConverter {
    public CcmsConfigConverter() {
    }

    /**
     * Never returns null. A null component or config manager yields a default instance. Reflection
     * over annotated fields is tried first, and per-key parsing is the fallback. Every path sets
     * the Bugsnag non-fatal critical rate to 0 before returning.
     */
    @NotNull
    public final CcmsDataClass getCcmsConfig(AppUserComponent appUserComponent) {
        if (appUserComponent == null) {
            LLog.a_5.b("LuBanMgr_LuBanCcmsConfig", "get new ccms config failed because userComponent is null");
            // The next line dereferences getBugsnagMonitor(), so it relies on this constructor
            // supplying a Bugsnag monitor when given null.
            CcmsDataClass c = new CcmsDataClass(null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, -1, 127, null);
            c.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return c;
        }

        ConfigManager2 cM2 = appUserComponent.miscUtil();
        if (cM2 == null) {
            LLog.a_5.b("LuBanMgr_LuBanCcmsConfig", "Ccms config manager is null!");
            // This is the same default object as the null-component branch, with the rate forced
            // to 0 the same way.
            CcmsDataClass c = new CcmsDataClass(null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, -1, 127, null);
            c.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return c;
        }

        // This stays null unless reflection succeeds. Null selects the per-key fallback below.
        CcmsDataClass resultConfig = null;

        // Map each serialized key of CcmsDataClass to its field
        Map<String, Field> Fields;
        try {
            // Only fields declared on CcmsDataClass itself are seen. Fields without
            // @SerializedName are skipped, so each map key is the config key for its field.
            Field[] clsFields = CcmsDataClass.class.getDeclaredFields();
            ArrayList<Pair<String, Field>> pairs = new ArrayList<Pair<String, Field>>();
            for (Field it : clsFields) {
                Pair<String, Field> a = null;
                SerializedName sN = it.getAnnotation(SerializedName.class);
                if (sN != null) {
                    a = new Pair<String, Field>(sN.value(), it);
                }
                if (a != null) {
                    pairs.add(a);
                }
            }

            // If two fields share a serialized name, the later pair wins in the map.
            Fields = MapsKt.toMap(pairs);
        } catch (Throwable t) {
            // Any reflection failure leaves the map null, which sends the method to the fallback.
            LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to find monitor fields of CcmsDataClass!", t);
            Fields = null;
        }

        if (Fields != null) {
            // Fewer than 20 annotated fields counts as an unusable class shape. This also covers
            // an empty map, and the fallback runs instead.
            if (Fields.size() < 20) {
                LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Too few monitor fields(" + Fields.size() + "), Ignore!");
            } else {
                try {
                    // Starting from a default instance lets a key that fails to parse keep its
                    // default. One missing key does not fail the whole object.
                    resultConfig = new CcmsDataClass(null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, -1, 127, null);
                    for (Map.Entry<String, Field> entry : Fields.entrySet()) {
                        String key = entry.getKey();
                        Field field = entry.getValue();
                        // The field's declared type drives parsing, so each key is parsed into the
                        // class of its own field.
                        Object jsonValue = ConfigUtils.parseApmConfig(cM2, key, field.getType());
                        if (jsonValue != null) {
                            // Needed because the fields may not be public. A failure in
                            // setAccessible or set aborts the loop at that key.
                            field.setAccessible(true);
                            field.set(resultConfig, jsonValue);
                            LLog.a_5.d("LuBanMgr_LuBanCcmsDataConvert", "Fetch APM Monitor[" + key + "] Configuration OK");
                        } else {
                            LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to fetch APM Monitor[" + key + "] Configuration!");
                        }
                    }
                } catch (Throwable t) {
                    LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to set APM Configuration!", t);
                    // The partly filled object is discarded, so the fallback never builds on
                    // half-set state.
                    resultConfig = null;
                }
            }
        }

        if (resultConfig != null) {
            resultConfig.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return resultConfig;
        }

        // Reflection-based conversion failed, parse each monitor by key and fall back to defaults
        CommonConfig commonConfig = (CommonConfig) ConfigUtils.parseApmConfig(cM2, "common_config", CommonConfig.class);
        // The fallback always parses the same fixed set of keys, whatever the reflection step
        // found. Any key without a parsed value yields null here.
        LaunchMonitor launchMonitor = (LaunchMonitor) ConfigUtils.parseApmConfig(cM2, "launch_monitor", LaunchMonitor.class);
        Launch2Monitor launch2Monitor = (Launch2Monitor) ConfigUtils.parseApmConfig(cM2, "launch2_monitor", Launch2Monitor.class);
        StorageMonitor storageMonitor = (StorageMonitor) ConfigUtils.parseApmConfig(cM2, "storage_monitor", StorageMonitor.class);
        UiMonitor uiMonitor = (UiMonitor) ConfigUtils.parseApmConfig(cM2, "ui_monitor", UiMonitor.class);
        PageMonitor pageMonitor = (PageMonitor) ConfigUtils.parseApmConfig(cM2, "page_monitor", PageMonitor.class);
        NetworkMonitor networkMonitor = (NetworkMonitor) ConfigUtils.parseApmConfig(cM2, "network_monitor", NetworkMonitor.class);
        BugsnagMonitor bugsnagMonitor = (BugsnagMonitor) ConfigUtils.parseApmConfig(cM2, "bugsnag_monitor", BugsnagMonitor.class);
        CustomEventMonitor customEventMonitor = (CustomEventMonitor) ConfigUtils.parseApmConfig(cM2, "custom_event_monitor", CustomEventMonitor.class);
        CustomDashboardMonitor customDashboardMonitor = (CustomDashboardMonitor) ConfigUtils.parseApmConfig(cM2, "custom_dashboard_monitor", CustomDashboardMonitor.class);
        ImageMonitor imageMonitor = (ImageMonitor) ConfigUtils.parseApmConfig(cM2, "image_monitor", ImageMonitor.class);
        MemoryUsageMonitor memoryUsageMonitor = (MemoryUsageMonitor) ConfigUtils.parseApmConfig(cM2, "memory_usage_monitor", MemoryUsageMonitor.class);
        TcpNetworkMonitor tcpNetworkMonitor = (TcpNetworkMonitor) ConfigUtils.parseApmConfig(cM2, "tcp_network_monitor", TcpNetworkMonitor.class);
        LcpMonitor lcpMonitor = (LcpMonitor) ConfigUtils.parseApmConfig(cM2, "lcp_monitor", LcpMonitor.class);
        BlockMonitor blockMonitor = (BlockMonitor) ConfigUtils.parseApmConfig(cM2, "block_monitor", BlockMonitor.class);
        IOMonitor ioMonitor = (IOMonitor) ConfigUtils.parseApmConfig(cM2, "io_monitor", IOMonitor.class);
        KoomMonitor koomMonitor = (KoomMonitor) ConfigUtils.parseApmConfig(cM2, "koom_monitor", KoomMonitor.class);
        RNLagMonitor rnLagMonitor = (RNLagMonitor) ConfigUtils.parseApmConfig(cM2, "rnlag_monitor", RNLagMonitor.class);
        CrashProtectConfig crashProtectConfig = (CrashProtectConfig) ConfigUtils.parseApmConfig(cM2, "crash_protector_config", CrashProtectConfig.class);
        DeviceLabelMonitor deviceLabelMonitor = (DeviceLabelMonitor) ConfigUtils.parseApmConfig(cM2, "device_label_monitor", DeviceLabelMonitor.class);
        FastProfileMonitor fastProfileMonitor = (FastProfileMonitor) ConfigUtils.parseApmConfig(cM2, "fast_profile_monitor", FastProfileMonitor.class);
        DenominatorReportMonitor denominatorReportMonitor = (DenominatorReportMonitor) ConfigUtils.parseApmConfig(cM2, "denominator_report_monitor", DenominatorReportMonitor.class);

        // Each monitor falls back to its default on its own, so one absent or unparsable key never
        // discards the others.
        if (commonConfig == null) commonConfig = new CommonConfig(false, false, 0, 0, null, null, null, null, null, 0, false, null, 4095, null);
        if (launchMonitor == null) launchMonitor = new LaunchMonitor(0, null, 0, 7, null);
        if (launch2Monitor == null) launch2Monitor = new Launch2Monitor(0, null, 0, 0, 0, 0, 0, false, false, null, 1023, null);
        if (storageMonitor == null) storageMonitor = new StorageMonitor(0, 0, null, false, null, null, 0, 0, null, null, 1023, null);
        if (uiMonitor == null) uiMonitor = new UiMonitor(0, 0, 0, 0, 0, 0, false, null, null, null, null, null, 0, 0, 0, 32767, null);
        if (pageMonitor == null) pageMonitor = new PageMonitor(0, 0, 0, null, null, null, null, null, null, 0, 0.0f, 0, 0, null, 0, 0, 0, 131071, null);
        if (networkMonitor == null) networkMonitor = new NetworkMonitor(0, 0, null, null, 15, null);
        // The rate set after construction overrides whatever value this default carries.
        if (bugsnagMonitor == null) bugsnagMonitor = new BugsnagMonitor(0, 0, 0, 0, 0, 0, 0, 0, null, false, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, null, null, false, 0, 0, 0, false, false, false, false, 0, null, -1, 3, null);
        if (customEventMonitor == null) customEventMonitor = new CustomEventMonitor(null, 1, null);
        if (customDashboardMonitor == null) customDashboardMonitor = new CustomDashboardMonitor(null, 1, null);
        if (imageMonitor == null) imageMonitor = new ImageMonitor(0, null, 3, null);
        if (memoryUsageMonitor == null) memoryUsageMonitor = new MemoryUsageMonitor(0, 0, 0, 0, 0, 0, null, 127, null);
        if (tcpNetworkMonitor == null) tcpNetworkMonitor = new TcpNetworkMonitor(0, 0, null, null, 15, null);
        if (lcpMonitor == null) lcpMonitor = new LcpMonitor(0, false, 0.0d, 0.0d, 0.0d, null, 0, 0, 0, 0, false, 0, 0, null, false, false, false, false, 0, false, false, false, false, false, null, 0, false, null, null, 0, null, false, -1, null);
        if (blockMonitor == null) blockMonitor = new BlockMonitor(0, 0, 0, 0, 0, null, 63, null);
        if (ioMonitor == null) ioMonitor = new IOMonitor(0, null, false, null, 15, null);
        if (koomMonitor == null) koomMonitor = new KoomMonitor(null, null, null, null, null, 31, null);
        if (rnLagMonitor == null) rnLagMonitor = new RNLagMonitor(0, null, null, 7, null);
        if (crashProtectConfig == null) crashProtectConfig = new CrashProtectConfig(0, false, 0, false, null, 31, null);
        if (deviceLabelMonitor == null) deviceLabelMonitor = new DeviceLabelMonitor(0, 0, false, null, null, 31, null);
        if (fastProfileMonitor == null) fastProfileMonitor = new FastProfileMonitor(0, 0, 0, 0, 0, null, 0, 0, false, 0, 0, false, 0, 0, 0, 32767, null);
        if (denominatorReportMonitor == null) denominatorReportMonitor = new DenominatorReportMonitor(0, null, 3, null);

        // Slots left null are monitors this path does not parse. Null arguments are not checked
        // against a monitor type, so a shifted argument may still compile. Keep the positions
        // aligned with the constructor.
        CcmsDataClass r = new CcmsDataClass(commonConfig, launchMonitor, launch2Monitor, storageMonitor, uiMonitor,
                pageMonitor, networkMonitor, tcpNetworkMonitor, bugsnagMonitor, customEventMonitor,
                customDashboardMonitor, imageMonitor, memoryUsageMonitor, null, lcpMonitor,
                blockMonitor, null, ioMonitor, koomMonitor, rnLagMonitor, null,
                crashProtectConfig, deviceLabelMonitor, null, null, null, fastProfileMonitor, null,
                null, null, null, denominatorReportMonitor, null, null, null, null,
                null, null, null, 2073108480, 127, null);
        // The rate is forced to 0 here, as on every other return path.
        r.getBugsnagMonitor().setNonFatalCriticalRate(0);
        return r;
    }
}

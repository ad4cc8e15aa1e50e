/*
 * Builds the APM configuration object CcmsDataClass from the current user's config manager. The
 * first path uses reflection over the fields of CcmsDataClass that carry a SerializedName
 * annotation. It fetches each key with ConfigUtils.parseApmConfig, using the field's type, and
 * writes the value into a new instance. If fewer than 20 such fields are found, or any step
 * throws, it falls back to parsing 22 fixed keys one by one and uses default instances for missing
 * ones. Every returned object has the bugsnag monitor's non-fatal critical rate set to 0,
 * including the early returns.
 */
package com.dalveren.app.apm.ccms;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.util.ConfigManager;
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
 * Holds no fields. Each getCcmsConfig call rebuilds the configuration from scratch.
 */
public final class CcmsConfigConverter {
    public CcmsConfigConverter() {
    }

    /**
     * Never returns null. The four return points are a missing user component, a missing config
     * manager, a completed reflection pass, and the key-by-key fallback.
     */
    @NotNull
    public final CcmsDataClass getCcmsConfig(AppUserComponent appUserComponent) {
        // Without a user component nothing can be read, so a default CcmsDataClass is returned
        // with only the critical rate zeroed.
        if (appUserComponent == null) {
            LLog.a_5.b("LuBanMgr_LuBanCcmsConfig", "get new ccms config failed because userComponent is null");
            CcmsDataClass c = new CcmsDataClass();
            c.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return c;
        }

        // This ConfigManager is the source for every parseApmConfig call below, on both the
        // reflection path and the fallback path.
        ConfigManager cM2 = appUserComponent.miscUtil();
        if (cM2 == null) {
            LLog.a_5.b("LuBanMgr_LuBanCcmsConfig", "Ccms config manager is null!");
            CcmsDataClass c = new CcmsDataClass();
            c.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return c;
        }

        // This stays null unless the reflection pass finishes without throwing. A null here
        // selects the fallback path after the checks.
        CcmsDataClass resultConfig = null;

        // Map each serialized key of CcmsDataClass to its field
        Map<String, Field> Fields;
        try {
            // getDeclaredFields returns this class's own fields, private ones included, but not
            // inherited ones. Fields without SerializedName are skipped, so only annotated fields
            // become keys.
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

            // If two fields share a serialized name, toMap keeps the later pair, so only one field
            // is filled for that key.
            Fields = MapsKt.toMap(pairs);
        } catch (Throwable t) {
            LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to find monitor fields of CcmsDataClass!", t);
            // With a null map, both the size check and the copy loop are skipped and resultConfig
            // stays null, which leads to the fallback.
            Fields = null;
        }

        if (Fields != null) {
            // For example, if only 15 annotated fields are found, the map is logged as too small
            // and ignored, and the fixed-key fallback builds the result instead.
            if (Fields.size() < 20) {
                LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Too few monitor fields(" + Fields.size() + "), Ignore!");
            } else {
                try {
                    resultConfig = new CcmsDataClass();
                    for (Map.Entry<String, Field> entry : Fields.entrySet()) {
                        String key = entry.getKey();
                        Field field = entry.getValue();
                        // A null result does not stop the loop. That field keeps the value the
                        // CcmsDataClass constructor gave it, and only a log line records the miss.
                        Object jsonValue = ConfigUtils.parseApmConfig(cM2, key, field.getType());
                        if (jsonValue != null) {
                            // setAccessible is needed because declared fields may be private. If
                            // field.set gets a value of the wrong type, it throws, and the catch
                            // below discards the whole object.
                            field.setAccessible(true);
                            field.set(resultConfig, jsonValue);
                            LLog.a_5.d("LuBanMgr_LuBanCcmsDataConvert", "Fetch APM Monitor[" + key + "] Configuration OK");
                        } else {
                            LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to fetch APM Monitor[" + key + "] Configuration!");
                        }
                    }
                } catch (Throwable t) {
                    LLog.a_5.b("LuBanMgr_LuBanCcmsDataConvert", "Fail to set APM Configuration!", t);
                    // The partly filled instance is thrown away, so a half-set configuration is
                    // never returned. The fallback rebuilds every key from the start.
                    resultConfig = null;
                }
            }
        }

        if (resultConfig != null) {
            // Zeroing happens after all fields are copied. It therefore overrides any rate that
            // came from the bugsnag_monitor key.
            resultConfig.getBugsnagMonitor().setNonFatalCriticalRate(0);
            return resultConfig;
        }

        // Reflection-based conversion failed, parse each monitor by key and fall back to defaults
        CommonConfig commonConfig = (CommonConfig) ConfigUtils.parseApmConfig(cM2, "common_config", CommonConfig.class);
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

        // Any key for which parseApmConfig returned null gets a default-constructed instance, so
        // every setter below receives a non-null monitor.
        if (commonConfig == null) commonConfig = new CommonConfig();
        if (launchMonitor == null) launchMonitor = new LaunchMonitor();
        if (launch2Monitor == null) launch2Monitor = new Launch2Monitor();
        if (storageMonitor == null) storageMonitor = new StorageMonitor();
        if (uiMonitor == null) uiMonitor = new UiMonitor();
        if (pageMonitor == null) pageMonitor = new PageMonitor();
        if (networkMonitor == null) networkMonitor = new NetworkMonitor();
        if (bugsnagMonitor == null) bugsnagMonitor = new BugsnagMonitor();
        if (customEventMonitor == null) customEventMonitor = new CustomEventMonitor();
        if (customDashboardMonitor == null) customDashboardMonitor = new CustomDashboardMonitor();
        if (imageMonitor == null) imageMonitor = new ImageMonitor();
        if (memoryUsageMonitor == null) memoryUsageMonitor = new MemoryUsageMonitor();
        if (tcpNetworkMonitor == null) tcpNetworkMonitor = new TcpNetworkMonitor();
        if (lcpMonitor == null) lcpMonitor = new LcpMonitor();
        if (blockMonitor == null) blockMonitor = new BlockMonitor();
        if (ioMonitor == null) ioMonitor = new IOMonitor();
        if (koomMonitor == null) koomMonitor = new KoomMonitor();
        if (rnLagMonitor == null) rnLagMonitor = new RNLagMonitor();
        if (crashProtectConfig == null) crashProtectConfig = new CrashProtectConfig();
        if (deviceLabelMonitor == null) deviceLabelMonitor = new DeviceLabelMonitor();
        if (fastProfileMonitor == null) fastProfileMonitor = new FastProfileMonitor();
        if (denominatorReportMonitor == null) denominatorReportMonitor = new DenominatorReportMonitor();

        // Monitors this path does not parse keep their defaults.
        CcmsDataClass r = new CcmsDataClass();
        r.setCommonConfig(commonConfig);
        r.setLaunchMonitor(launchMonitor);
        r.setLaunch2Monitor(launch2Monitor);
        r.setStorageMonitor(storageMonitor);
        r.setUiMonitor(uiMonitor);
        r.setPageMonitor(pageMonitor);
        r.setNetworkMonitor(networkMonitor);
        r.setTcpNetworkMonitor(tcpNetworkMonitor);
        r.setBugsnagMonitor(bugsnagMonitor);
        r.setCustomEventMonitor(customEventMonitor);
        r.setCustomDashboardMonitor(customDashboardMonitor);
        r.setImageMonitor(imageMonitor);
        r.setMemoryUsageMonitor(memoryUsageMonitor);
        r.setLcpMonitor(lcpMonitor);
        r.setBlockMonitor(blockMonitor);
        r.setIoMonitor(ioMonitor);
        r.setKoomMonitor(koomMonitor);
        r.setRnLagMonitor(rnLagMonitor);
        r.setCrashProtectConfig(crashProtectConfig);
        r.setDeviceLabelMonitor(deviceLabelMonitor);
        r.setFastProfileMonitor(fastProfileMonitor);
        r.setDenominatorReportMonitor(denominatorReportMonitor);
        // This runs after setBugsnagMonitor. For example, if the parsed bugsnag_monitor carried a
        // rate of 5, the returned object still reports 0.
        r.getBugsnagMonitor().setNonFatalCriticalRate(0);
        return r;
    }
}

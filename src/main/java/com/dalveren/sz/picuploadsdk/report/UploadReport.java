/*
 * Builds the common header for upload event reports. The constructor fills a ReportParams from
 * configuration values, Build fields, network type, fixed defaults and a merged ab-test string.
 * buildHeader reads those values back into a Header, adds the current time and adds a cpu model
 * parsed from /proc/cpuinfo.
 */
package com.dalveren.sz.picuploadsdk.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.shopeexlog.config.LogUtils;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.szconfigurationcenter.ConfigUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class UploadReport {
    public ReportParams reportParams;

    public Context context;

    public UploadReport(@NonNull Context context, int biz, String ab_test) {
        this.context = context;
        reportParams = new ReportParams();
        // -1 means no value; UID then stays unset and buildHeader reads 0.
        if (ConfigUtils.getEnvLongValue() != -1) {
            reportParams.putLong(ReportParams.UID, ConfigUtils.getEnvLongValue());
        }
        // Each configuration string is stored only when it is non-empty; a key that stays unset
        // reads back as "" through getString.
        if (!TextUtils.isEmpty(ConfigUtils.getSecondaryEnvValue())) {
            reportParams.putString(ReportParams.DEVICE_ID, ConfigUtils.getSecondaryEnvValue());
        }
        if (!TextUtils.isEmpty(ConfigUtils.getSecondaryEnvAltValue())) {
            reportParams.putString(ReportParams.CLIENT_VERSION, ConfigUtils.getSecondaryEnvAltValue());
        }
        if (!TextUtils.isEmpty(ConfigUtils.getPrimaryEnvValue())) {
            reportParams.putString(ReportParams.COUNTRY, ConfigUtils.getPrimaryEnvValue());
        }
        reportParams.putString(ReportParams.OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        reportParams.putInt(ReportParams.OS, 0);
        reportParams.putString(ReportParams.DEVICE_MODEL, Build.BRAND + Build.MODEL);
        reportParams.putString(ReportParams.CLIENT_IP, "");
        // A null context stores 0. Any exception from the lookup is swallowed and leaves NETWORK
        // unset, which getInt also reads as 0.
        try {
            if (context != null) {
                reportParams.putInt(ReportParams.NETWORK, NetWorkUtils.getNetworkType(context));
            } else {
                reportParams.putInt(ReportParams.NETWORK, 0);
            }
        } catch (Exception ignored) {

        }
        reportParams.putString(ReportParams.UA, "");
        reportParams.putString(ReportParams.SDK_VERSION, "v1.0");
        // buildHeader does not read these two timestamps or SCENE_ID; it uses the current time and
        // a literal 0 instead.
        reportParams.putLong(ReportParams.TIMESTAMP, 0);
        reportParams.putLong(ReportParams.ADJUST_TIMESTAMP, 0);
        reportParams.putInt(ReportParams.SCENE_ID, 1);
        reportParams.putInt(ReportParams.BIZ_ID, 0);


        // Joins the global ab-test value and the ab_test argument with ';' and skips empty parts:
        // "a" and "b" give "a;b", only "b" gives "b", and neither gives "".
        String ab_tester = "";

        String mms_ab_test = ReactSdkUtils.getMmsAbTest();
        if (!TextUtils.isEmpty(mms_ab_test)) {
            ab_tester = ab_tester + mms_ab_test;
        }
        if (!TextUtils.isEmpty(ab_test)) {
            if (!TextUtils.isEmpty(ab_tester)) {
                ab_tester = ab_tester.concat(";" + ab_test);
            } else {
                ab_tester = ab_tester + ab_test;
            }
        }
        reportParams.putString(ReportParams.AB_TEST, ab_tester);

        // BIZ_PARAM is numeric key 25, separate from BIZ_ID, and is the one buildHeader sends as
        // biz.
        reportParams.putInt(ReportParams.BIZ_PARAM, biz);

    }

    /**
     * getString and getInt default to "" and 0, so missing keys never give null. uid is read
     * straight from longValues so it keeps its full long value.
     */
    public final Header buildHeader(EnvClient.Header header) {
        LogUtils.debug("SSZImageUploadReport", "#report id:" + header.id + ", scene_id:" + 0 + ", ab_test:" + reportParams.getString(ReportParams.AB_TEST));

        Header.Builder builder = new Header.Builder()
                .id(header.id)
                .scene_id(0)
                .uid(reportParams.longValues.get(ReportParams.UID, 0L).longValue())
                .device_id(reportParams.getString(ReportParams.DEVICE_ID))
                .device_model(reportParams.getString(ReportParams.DEVICE_MODEL))
                .os(reportParams.getInt(ReportParams.OS))
                .os_version(reportParams.getString(ReportParams.OS_VERSION))
                .client_version(reportParams.getString(ReportParams.CLIENT_VERSION))
                .client_ip(reportParams.getString(ReportParams.CLIENT_IP))
                .network(reportParams.getInt(ReportParams.NETWORK))
                .country(reportParams.getString(ReportParams.COUNTRY))
                .ua(reportParams.getString(ReportParams.UA))
                .sdk_version(reportParams.getString(ReportParams.SDK_VERSION))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportParams.getString(ReportParams.AB_TEST))
                .biz(reportParams.getInt(ReportParams.BIZ_PARAM));
        // Splits the first line of /proc/cpuinfo once at a colon followed by whitespace, so
        // "Processor : X" gives "X". An IOException leaves the cpu model null.
        String cpuModel = null;
        try (FileReader fr = new FileReader("/proc/cpuinfo"); // 读系统文件
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            cpuModel = array[1];
        } catch (IOException e) {

        }
        builder.cpu_model(cpuModel);

        return builder.build();
    }
}

/*
 * Carries up to three object arguments plus a boolean and a string. type is fixed by whichever of
 * the three constructors is used, and run dispatches on it. Type 0 resumes
 * ReactBundleLoader.loadBundlesInternal with flag as isBase and key as page, type 1 applies an APM
 * configuration, and type 2 reports an ANR. All fields are final, so each instance performs one
 * kind of call.
 */
package com.ixtefen.reactpush.v1.load;

import android.content.Context;

import com.dalveren.luban.ccms.CcmsApmConfigManager;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.module.anr.business.AnrCommon;
import com.tencent.mmkv.MMKV;
import com.ixtefen.reactpush.v0.BundleLoadListener;

import java.util.List;

/**
 * Runs one of several deferred calls, selected by {@code type}, each set up by its own constructor.
 */
public final class ReactLoadRunnable implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean flag;
    public final String key;
    public final int type;

    @Override
    public final void run() {

        switch (type) {
            case 0:
                ((ReactBundleLoader) arg1).loadBundlesInternal((BundleLoadListener) arg2, flag, (List<String>) arg3,  key);
                return;
            case 1:
                CcmsApmConfigManager.applyConfig(flag,(Context) arg1, (CcmsDataClass) arg2, key, (MMKV) arg3);
                return;
            // The constructors set only 0, 1 or 2, so this branch handles type 2.
            default:
                AnrCommon.reportAnr((List) this.arg3, this.key, (String )arg1, this.flag, (String )arg2);
                return;
        }
    }

    public ReactLoadRunnable(ReactBundleLoader  loader, BundleLoadListener  bundlelistener, List<String>  list, String str) {

        super();
        this.type = 0;
        this.arg1 = loader;
        this.arg2 = bundlelistener;
        // This constructor always sets flag false, so a load queued through it is never treated as
        // a base load.
        this.flag = false;
        this.arg3 = list;
        this.key = str;
    }

    /**
     * Argument order differs from the field order: list goes to arg3, runnurl to key, appVer to
     * arg1, collectIp to flag and collectHost to arg2, matching the reportAnr call in run.
     */
    public ReactLoadRunnable(List list, String runnurl,String appVer, boolean collectIp, String collectHost) {
        super();
        this.type = 2;
        this.arg3 = list;
        this.key = runnurl;
        this.arg1 = appVer;
        this.flag = collectIp;
        this.arg2 = collectHost;
    }

    public ReactLoadRunnable(boolean isGradleSyncCall, Context ctx, CcmsDataClass apmConfig, String moduleId, MMKV mmkv) {

        super();
        this.type = 1;
        this.flag = isGradleSyncCall;
        this.arg1 = ctx;
        this.arg2 = apmConfig;
        this.key = moduleId;
        this.arg3 = mmkv;
    }
}

package com.dalveren.app.apm;

import com.google.android.exoplayer2.ToggleUpdateTask;
import com.dalveren.app.ccms.CcmsModuleListener;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.threadpool.ThreadPoolKind;
import com.dalveren.threadpool.ThreadPoolManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LuBanFeatureListener implements CcmsModuleListener {

    @Override
    public void onModuleUpdate(@NotNull String moduleName, @NotNull List<String> features) {
        int size = features.size();
        LLog.INSTANCE.log("LuBanMgr", "ccms2 luban feature update, moduleName: " + moduleName + ", node-count:" + size);
        LuBanMgr luBanMgr = LuBanMgr.INSTANCE;
        // Only the update size is logged. The IO-pool task ToggleUpdateTask.INSTANCE is the same one the
        // ON_FEATURE_TOGGLE_UPDATE handler queues, and this returns without waiting.
        ThreadPoolManager.Holder.INSTANCE.execute(ThreadPoolKind.IO, ToggleUpdateTask.INSTANCE);
    }
}

/*
 * Declares how named modules are installed, deferred, uninstalled and queried. Most calls return a
 * SplitTask that reports its outcome to success and failure listeners added to it. The task from
 * startInstall yields an Integer, while cancelInstall and getSessionState take an int session id.
 */
package com.dalveren.core.dynamicdelivery;

import android.app.Activity;
import android.content.IntentSender;

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitSessionState;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTask;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface SplitInstallManager {
    @NotNull
    SplitTask<Integer> startInstall(@NotNull SplitInstallRequest request);

    @NotNull
    SplitTask<Void> deferredInstall(List<String> moduleNames);

    @NotNull
    SplitTask<Void> deferredUninstall(List<String> moduleNames);

    @NotNull
    Set<String> getInstalledModules();

    @NotNull
    SplitTask<Void> cancelInstall(int sessionId);

    @NotNull
    SplitTask<SplitSessionState> getSessionState(int sessionId);

    /**
     * Declared to throw IntentSender.SendIntentException, so every caller has to catch it or pass
     * it on.
     */
    boolean startConfirmationDialogForResult(@NotNull SplitSessionState state, @NotNull Activity activity) throws IntentSender.SendIntentException;

    void registerListener(@NotNull SplitInstallListener listener);
}

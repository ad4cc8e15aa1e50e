package com.dalveren.core.dynamicdelivery.globalsplitinstall;

import org.jetbrains.annotations.NotNull;

/** Hears every state change of every install session. */
public interface SplitInstallListener {
    void onStateUpdate(@NotNull SplitSessionState state);
}

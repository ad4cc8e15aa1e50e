/*
 * Contract exposing a worker HandlerThread and a report call that takes a stack trace, key,
 * message, flag and extra text and returns a boolean.
 */
package com.dalveren.luban.module.anr.business;

import android.os.HandlerThread;

import com.dalveren.luban.common.model.portal.PortalInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AnrStackChecker {
    @NotNull
    HandlerThread getWorkerThread();

    boolean report(List<PortalInfo.StacktraceElement> stackTrace, String key, String message, boolean flag, String extra);
}

package com.dalveren.core.dynamicdelivery.globalsplitinstall;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of one install session: its modules, status, error and download progress. */
public final class SplitSessionState {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;

    public SplitSessionState(int sessionId, int status, int errorCode, long bytesDownloaded,
                             long totalBytesToDownload, List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames == null ? new ArrayList<>() : new ArrayList<>(moduleNames);
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }

    @Override
    public String toString() {
        return "SplitSessionState{sessionId=" + sessionId + ", status=" + status + ", errorCode="
                + errorCode + ", bytesDownloaded=" + bytesDownloaded + ", totalBytesToDownload="
                + totalBytesToDownload + ", moduleNames=" + moduleNames + "}";
    }
}

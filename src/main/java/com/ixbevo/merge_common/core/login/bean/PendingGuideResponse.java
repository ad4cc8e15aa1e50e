/*
 * Gson-mapped wrapper for the pending_guide_processes JSON array. Nothing initialises the list, so
 * it is null when the key is absent.
 */
package com.ixbevo.merge_common.core.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PendingGuideResponse {

    @SerializedName("pending_guide_processes")
    private List<PendingGuideProcess> pendingGuideProcesses;


    public final List<PendingGuideProcess> getPendingGuideProcesses() {
        return this.pendingGuideProcesses;
    }


}

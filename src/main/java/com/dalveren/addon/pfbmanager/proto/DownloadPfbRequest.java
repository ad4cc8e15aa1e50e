/*
 * Gson-mapped request that tells a PFB download whether to delete the cache; equality and hashing
 * depend only on that one flag.
 */
package com.dalveren.addon.pfbmanager.proto;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class DownloadPfbRequest {

    @SerializedName("deleteCache")
    private final boolean deleteCache;

    @Override
    @NotNull
    public final String toString() {
        return "DownloadPfbRequest(deleteCache=" + deleteCache + ")";
    }

    /**
     * A request built in code always has deleteCache false.
     */
    public DownloadPfbRequest() {
        this.deleteCache = false;
    }

    public final boolean getDeleteCache() {
        return deleteCache;
    }

    /**
     * Two requests are equal when both are DownloadPfbRequest instances with the same flag; null
     * or any other type gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DownloadPfbRequest) {
                DownloadPfbRequest other = (DownloadPfbRequest) o;
                if (deleteCache == other.deleteCache) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Yields 1 for true and 0 for false: true sets hash to 1 and the next step keeps 1, so
        // equal requests always hash alike.
        int hash = this.deleteCache ? 1 : 0;
        return hash != 0 ? 1 : hash;
    }
}

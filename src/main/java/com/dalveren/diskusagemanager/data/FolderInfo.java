/*
 * Immutable value holding five long measurements for one folder clean-up: the sizes before and
 * after, the amount cleaned, and two durations. Gson @SerializedName maps each field to a
 * snake_case JSON key, so the Java field names can change without altering the JSON keys. equals
 * and hashCode compare all five fields, so instances behave as values in sets and map keys.
 */
package com.dalveren.diskusagemanager.data;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class FolderInfo {
    @SerializedName("original_size")
    private final long originalSize;
 
    @SerializedName("size_after_cleanup")
    private final long sizeAfterCleanup;
 
    @SerializedName("total_cleaned_up_amount")
    private final long totalCleanedUpAmount;
 
    @SerializedName("execution_time")
    private final long executionTime;
 
    @SerializedName("folder_size_query_execution_time")
    private final long folderSizeQueryExecutionTime;

    /**
     * Values are stored as given; nothing ties totalCleanedUpAmount to originalSize minus
     * sizeAfterCleanup, so the three sizes agree only if the caller computes them together.
     */
    public FolderInfo(final long originalSize, final long sizeAfterCleanup,
                      final long totalCleanedUpAmount, final long executionTime,
                      final long folderSizeQueryExecutionTime) {
        this.originalSize = originalSize;
        this.sizeAfterCleanup = sizeAfterCleanup;
        this.totalCleanedUpAmount = totalCleanedUpAmount;
        this.executionTime = executionTime;
        this.folderSizeQueryExecutionTime = folderSizeQueryExecutionTime;
    }
    /**
     * Produces text such as FolderInfo(originalSize=100, sizeAfterCleanup=40,
     * totalCleanedUpAmount=60, executionTime=5, folderSizeQueryExecutionTime=2).
     */
    @Override
    @NotNull
    public String toString() {
        final StringBuilder sb = new StringBuilder("FolderInfo(");
        sb.append("originalSize=").append(this.originalSize).append(", ");
        sb.append("sizeAfterCleanup=").append(this.sizeAfterCleanup).append(", ");
        sb.append("totalCleanedUpAmount=").append(this.totalCleanedUpAmount).append(", ");
        sb.append("executionTime=").append(this.executionTime).append(", ");
        sb.append("folderSizeQueryExecutionTime=").append(this.folderSizeQueryExecutionTime);
        sb.append(')');
        return sb.toString();
    }
    public final long getExecutionTime() {
        return this.executionTime;
    }
    public final long getFolderSizeQueryExecutionTime() {
        return this.folderSizeQueryExecutionTime;
    }
    public final long getOriginalSize() {
        return this.originalSize;
    }
    public final long getSizeAfterCleanup() {
        return this.sizeAfterCleanup;
    }
    public final long getTotalCleanedUpAmount() {
        return this.totalCleanedUpAmount;
    }
    /**
     * Equal only when all five longs match; because the class is final, the instanceof check
     * cannot admit a subclass, so equality stays symmetric.
     */
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FolderInfo)) {
            return false;
        }
        final FolderInfo folderInfo = (FolderInfo) object;
        return this.originalSize == folderInfo.originalSize && this.sizeAfterCleanup == folderInfo.sizeAfterCleanup
                && this.totalCleanedUpAmount == folderInfo.totalCleanedUpAmount
                && this.executionTime == folderInfo.executionTime
                && this.folderSizeQueryExecutionTime == folderInfo.folderSizeQueryExecutionTime;
    }
    public int hashCode() {
        final long originalSize = this.originalSize;
        final long sizeAfterCleanup = this.sizeAfterCleanup;
        final long totalCleanedUpAmount = this.totalCleanedUpAmount;
        final long executionTime = this.executionTime;
        final long folderSizeQueryExecutionTime = this.folderSizeQueryExecutionTime;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, as Long.hashCode
        // does, and the results are combined in a multiply-by-31 chain with silent int overflow;
        // for example, originalSize 1 with the other four fields 0 hashes to 31^4 = 923521.
        return ((((((int) (originalSize ^ (originalSize >>> 32)) * 31
                + (int) (sizeAfterCleanup ^ (sizeAfterCleanup >>> 32))) * 31
                + (int) (totalCleanedUpAmount ^ (totalCleanedUpAmount >>> 32))) * 31
                + (int) (executionTime ^ (executionTime >>> 32))) * 31)
                + (int) (folderSizeQueryExecutionTime ^ (folderSizeQueryExecutionTime >>> 32)));
    }
}

/*
 * Reports transfer progress as a status value with current and total counts.
 */
package com.dalveren.shpssdk.engine.task.executor;

public interface ProgressListener {
    void onProgress(int status, long current, long total);
}

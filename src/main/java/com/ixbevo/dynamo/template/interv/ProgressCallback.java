/*
 * Receives download progress as downloaded and total counts with a percentage, then a result.
 */
package com.ixbevo.dynamo.template.interv;

import org.jetbrains.annotations.NotNull;

public interface ProgressCallback {
    void onProgress(long downloaded, long total, int progressPercentage);

    void onResult(int status, @NotNull String message);
}

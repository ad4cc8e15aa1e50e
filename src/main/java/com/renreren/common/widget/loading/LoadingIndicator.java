/*
 * Start and stop switch for a loading animation; BaseLoadingView implements it and OperationDialog
 * drives it.
 */
package com.renreren.common.widget.loading;

public interface LoadingIndicator {
    void setRunning(boolean running);
}

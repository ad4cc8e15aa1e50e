package com.ixbevo.cybereye.exporter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Export strategy for log batches.
 */
public abstract class LogExporter {
    /**
     * Export a batch of logs.
     */
    public abstract void export(@NotNull List<? extends Object> logs);
}

/*
 * Holds a shared singleton instance and one static LoggerProviderImpl, both created when the class
 * loads.
 */
package com.dalveren.app.react;

import com.dalveren.addon.logger.impl.LoggerProviderImpl;

import org.jetbrains.annotations.NotNull;

public final class ReactConstants {
   @NotNull
   public static final ReactConstants INSTANCE = new ReactConstants();
   @NotNull
   public static final LoggerProviderImpl logger = new LoggerProviderImpl();
}

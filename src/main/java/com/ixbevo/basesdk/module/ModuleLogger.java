/*
 * Logging contract in which every call names its module and passes a message, with one method per
 * level.
 */
package com.ixbevo.basesdk.module;

import org.jetbrains.annotations.NotNull;

/** Module-level logger interface (debug/info/error/verbose). */
public interface ModuleLogger {

    void i(@NotNull String moduleName, @NotNull String message);

    void d(@NotNull String moduleName, @NotNull String message);

    void e(@NotNull String moduleName, @NotNull String message);

    /**
     * Error overload that also carries a throwable; all three arguments are marked non-null.
     */
    void e(
            @NotNull String moduleName, @NotNull String message, @NotNull Throwable throwable);

    void v(@NotNull String moduleName, @NotNull String message);

    void w(@NotNull String moduleName, @NotNull String message);
}

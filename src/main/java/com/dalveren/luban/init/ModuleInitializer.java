/*
 * Holds a single shared ModuleInitializer instance and no other members.
 */
package com.dalveren.luban.init;

import org.jetbrains.annotations.NotNull;

public final class ModuleInitializer {
    @NotNull
    public static final ModuleInitializer INSTANCE = new ModuleInitializer();

}

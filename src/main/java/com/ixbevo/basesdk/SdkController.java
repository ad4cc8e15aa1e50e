/*
 * Declares lifecycle and display calls that return nothing, plus two getters that hand back an
 * EventHandler and a ModuleLogger for callers to use.
 */
package com.ixbevo.basesdk;

import com.ixbevo.basesdk.module.EventHandler;
import com.ixbevo.basesdk.module.ModuleLogger;

import org.jetbrains.annotations.NotNull;

public interface SdkController {
    
    @NotNull
    void initialize();
    
    void release();
    
    @NotNull
    void pause();
    
    @NotNull
    void resume();
    
    @NotNull
    EventHandler getConfig();
    
    ModuleLogger getSession();
    
    void clear();
    
    @NotNull
    void show();
    
    @NotNull
    void hide();
    
}

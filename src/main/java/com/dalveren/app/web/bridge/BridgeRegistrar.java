/*
 * Contract for registering bridge modules and interceptors, plus a NavigateAppRLModule as the core
 * module.
 */
package com.dalveren.app.web.bridge;

import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;

public interface BridgeRegistrar {
    void registerModule( WebBridgeModule module);

    void addInterceptor( WebBridgeModule interceptor);

    void registerCoreModule(NavigateAppRLModule module);
}

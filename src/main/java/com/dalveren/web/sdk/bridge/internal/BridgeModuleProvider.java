package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/**
 * A group of web bridge handlers that an add-on or feature hands to the web page's bridge.
 */
public abstract class BridgeModuleProvider {
    public abstract List<? extends BridgeHandler> getModules();
}

package com.ixbevo.basesdk.module;

/** The host's device module, built by the host's ModuleFactory and injected at SDK init. */
public interface DeviceModule {
}

package com.ixbevo.basesdk.module;

/** The host's storage module, built by the host's ModuleFactory and injected at SDK init. */
public interface StorageModule {
}

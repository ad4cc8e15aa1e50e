package com.ixbevo.basesdk.module;

/** The host's image module, built by the host's ModuleFactory and injected at SDK init. */
public interface ImageModule {
}

package com.ixbevo.basesdk.module;

/** The host's language module, built by the host's ModuleFactory and injected at SDK init. */
public interface LanguageModule {
}

package com.dalveren.sz.mmsendpointcommon.env;

/** Settings of the shared endpoint client; it takes the defaults that EnvClient builds with. */
public final class EnvClientConfig {
}

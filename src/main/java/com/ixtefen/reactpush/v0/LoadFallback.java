package com.ixtefen.reactpush.v0;

/** Brings bundles left by an older app version into the current bundle folder, when there are any. */
public interface LoadFallback {
    void migrate();
}

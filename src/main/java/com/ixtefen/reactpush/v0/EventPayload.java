package com.ixtefen.reactpush.v0;

/** Hears how a bundle sync goes: it starts, fails with an error, or finishes with its result. */
public interface EventPayload {
    void onStart();

    void onError(Exception e);

    /** The sync finished; success tells whether new bundles were put in place. */
    void onFinish(boolean success);
}

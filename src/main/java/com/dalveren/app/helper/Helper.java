package com.dalveren.app.helper;

/**
 * Holds the callbacks a host gives its helpers.
 */
public final class Helper {
    /** What a host does for its helpers: fill a media helper's fields. */
    public interface HelperCallbacks {
        void injectMediaHelper(MediaHelper mediaHelper);
    }
}

package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for SoLoader's set-up of the app's native library folders (an APK's lib folder, which a
 * JVM's app has none of), used by the tests and the start command (a Robolectric shadow of the
 * served {@link SoLoader}): init adds no folder, so the served loadLibrary hands each library to
 * System.loadLibrary, which Robolectric makes a no-op; a library's first native call throws
 * UnsatisfiedLinkError.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyList) {
    }
}

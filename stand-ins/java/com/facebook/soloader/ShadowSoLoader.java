package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for SoLoader's native library folders, used by the tests and the start command (a Robolectric shadow of
 * the served {@link SoLoader}): a JVM has no folder of the app's native libraries (Robolectric leaves the application's
 * {@code nativeLibraryDir} unset, on which the served init fails), so init sets up none and SoLoader stays as on a
 * plain JVM: each library load goes to {@link System#loadLibrary}, which finds none of React's Android libraries.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyRegisterList) {}
}

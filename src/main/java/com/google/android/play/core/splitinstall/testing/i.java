package com.google.android.play.core.splitinstall.testing;

import java.io.File;
import java.io.FileFilter;

/** Class to filter files based on the expected extension of APKs. */
public final class i implements FileFilter {

  public static final i a = new i();

  @Override
  public final boolean accept(File pathname) {
    // Reads a_2's static state so that class is initialised.
    int unused = a_2.p;
    // The suffix match is case-sensitive, so ".APK" is not accepted.
    return pathname.getName().endsWith(".apk");
  }
}

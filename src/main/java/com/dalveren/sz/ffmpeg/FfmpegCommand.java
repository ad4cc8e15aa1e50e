/*
 * Runs an ffmpeg command line through a native entry point, after loading two native libraries
 * when the class is initialized.
 */
package com.dalveren.sz.ffmpeg;

import android.annotation.SuppressLint;

import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;

public class FfmpegCommand {

  static {
    loadLibrary("ffmpegsz");
    loadLibrary("ffmpegsztool");
  }

  @SuppressLint("LogNotTimber")
  public static void loadLibrary(String libName) {
    try {
      System.loadLibrary(libName);
    } catch (Throwable t) {
      if (LoadLibraryHook.isFallbackEnabled()) {
        LoadLibraryHook.loadLibraryFallback(libName);
      } else {
        throw t;
      }
    }
  }

  /**
   * Synchronized, so native runs never overlap. "ffmpeg" becomes argv[0]: run("-i", "a.mp4")
   * passes {"ffmpeg", "-i", "a.mp4"}, and only a native return of 0 yields true.
   */
  public static synchronized boolean run(String... command) {
    String[] args = new String[command.length + 1];
    args[0] = "ffmpeg";

    System.arraycopy(command, 0, args, 1, command.length);

    int ret = ffmpeg_run(args);
    return ret == 0;
  }

  private static native int ffmpeg_run(String argv[]);
}

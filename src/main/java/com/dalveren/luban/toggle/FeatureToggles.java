/*
 * Process-wide on/off switches held as mutable public static booleans that other code reads and
 * writes directly. There is no locking and no volatile, so a change made on one thread is not
 * guaranteed to be visible on another. Fields left unset start false by Java default; a field
 * initializer or the static block sets the ones meant to start true.
 */
package com.dalveren.luban.toggle;

import org.jetbrains.annotations.NotNull;

public final class FeatureToggles {
  /**
   * The numbered switches toggle1 through toggle90 carry no meaning here beyond their default:
   * fourteen of them start true through the static block below, and the other seventy-six start
   * false.
   */
  public static boolean toggle1;
  public static boolean toggle2;
  public static boolean toggle3;
  public static boolean toggle4;
  public static boolean toggle5;
  public static boolean toggle6;
  public static boolean toggle7;
  public static boolean toggle8;
  public static boolean toggle9;
  public static boolean toggle10;
  public static boolean toggle11;
  public static boolean toggle12;
  public static boolean toggle13;
  public static boolean toggle14;
  public static boolean toggle15;
  public static boolean toggle16;
  public static boolean toggle17;
  public static boolean toggle18;
  public static boolean toggle19;
  public static boolean toggle20;
  public static boolean toggle21;
  public static boolean toggle22;
  public static boolean toggle23;
  public static boolean toggle24;
  public static boolean toggle25;
  public static boolean toggle26;
  public static boolean toggle27;
  public static boolean toggle28;
  public static boolean toggle29;
  public static boolean toggle30;
  public static boolean toggle31;
  public static boolean toggle32;
  public static boolean toggle33;
  public static boolean toggle34;
  public static boolean toggle35;
  public static boolean toggle36;
  public static boolean toggle37;
  public static boolean toggle38;
  public static boolean toggle39;
  public static boolean toggle40;
  public static boolean toggle41;
  public static boolean toggle42;
  public static boolean toggle43;
  public static boolean toggle44;
  public static boolean toggle45;
  public static boolean toggle46;
  public static boolean toggle47;
  public static boolean toggle48;
  public static boolean toggle49;
  public static boolean toggle50;
  public static boolean toggle51;
  public static boolean toggle52;
  public static boolean toggle53;
  public static boolean toggle54;
  public static boolean toggle55;
  public static boolean toggle56;
  public static boolean toggle57;
  public static boolean toggle58;
  public static boolean toggle59;
  public static boolean toggle60;
  public static boolean toggle61;
  public static boolean toggle62;
  public static boolean toggle63;
  public static boolean toggle64;
  public static boolean toggle65;
  public static boolean toggle66;
  public static boolean toggle67;
  public static boolean toggle68;
  public static boolean toggle69;
  public static boolean toggle70;
  public static boolean toggle71;
  public static boolean toggle72;
  public static boolean toggle73;
  public static boolean toggle74;
  public static boolean toggle75;
  public static boolean toggle76;
  public static boolean toggle77;
  public static boolean toggle78;
  public static boolean toggle79;
  public static boolean toggle80;
  public static boolean toggle81;
  public static boolean toggle82;
  public static boolean toggle83;
  public static boolean toggle84;
  public static boolean toggle85;
  public static boolean toggle86;
  public static boolean toggle87;
  public static boolean toggle88;
  public static boolean toggle89;
  public static boolean toggle90;
  // Named switches. The crash switches are loaded by FeatureToggleManager (the ones below set
  // true keep that default until loaded); useActivePageInfo picks ActivePageInfo over PageUtils.
  public static boolean toggle = true;
  /**
   * Nine named switches start true through their own initializers: toggle, javaCrashToggle,
   * nativeCrashToggle, dumpSigAndForkDumpStackToggle, javaCrashOptimize, nativeCrashOptimize,
   * anrOn, anrInChildThreadOn and anrHookWriteOn. Every other named switch starts false.
   */
  public static boolean javaCrashToggle = true;
  public static boolean nativeCrashToggle = true;
  public static boolean logSplittingToggle;
  public static boolean dumpSigAndForkDumpStackToggle = true;
  public static boolean crashProtectorToggle;
  public static boolean uploadProtectLogToggle;
  public static boolean oomFinishActivityToggle;
  public static boolean nativeCrashInMainThreadToggle;
  public static boolean nativeCrashAbortMessage;
  public static boolean javaCrashOptimize = true;
  public static boolean nativeCrashOptimize = true;
  /**
   * The three ANR switches in this run start true; anrDumpCpuInfoOn and every ANR field after it
   * start false.
   */
  public static boolean anrOn = true;
  public static boolean anrInChildThreadOn = true;
  public static boolean anrHookWriteOn = true;
  public static boolean anrDumpCpuInfoOn;
  public static boolean unifySampled;
  public static boolean frameGraph;
  public static boolean jsFrameGraph;
  public static boolean sampledByDays;
  public static boolean parseTraceInNative;
  public static boolean storeExtraInfo;
  public static boolean anrUpdateBaseInfo;
  public static boolean anrAppendInfoToTrace;
  public static boolean anrAppendEventUuidToTrace;
  public static boolean binderCallOn;
  public static boolean enableShortStackTrace;
  public static boolean breadCrumbOpt;
  public static boolean breadCrumbSupplement;
  public static boolean nativeCrashTraceOn;
  public static boolean javaCrashDisableDumpAllThread;
  public static boolean useActivePageInfo;
  public static boolean fpsEnabled;
  public static boolean rnLagEnabled;
  public static boolean looperToggle;
  public static boolean debugWindowEnabled;
  public static boolean uiMonitorEnabled;
  public static boolean smartSamplingEnabled;
  public static boolean storageOn;
  public static boolean reportLaunchAsync;
  public static boolean pageIdFixEnabled;
  public static boolean jumpingPageSourceEnabled;
  public static boolean blockReportInput;
  public static boolean floatWindowToggle;
  public static boolean deviceFoldStatusReport;
  public static boolean anrSampleRateReduced;
  public static boolean anrTaskV2Enabled;
  public static boolean blockMonitor;
  public static boolean clsMonitorOn;
  public static boolean initInThread;
  public static boolean delayedTaskEnabled;
  public static boolean FeatureKoomEventEnabled;

  /**
   * Instance of a class whose fields are all static, so it carries no state of its own. It is
   * created during class initialization, before the static block runs, and its default constructor
   * reads no switch.
   */
  @NotNull
  public static final FeatureToggles instance = new FeatureToggles();

  static {
    // Runs once at class initialization, after every field initializer above, so these fourteen
    // switches are already true before any other class can read them. A new numbered switch that
    // should start true belongs in this block, while a named one can take an initializer on its
    // declaration.
    toggle17 = true;
    toggle18 = true;
    toggle23 = true;
    toggle25 = true;
    toggle27 = true;
    toggle33 = true;
    toggle35 = true;
    toggle37 = true;
    toggle44 = true;
    toggle48 = true;
    toggle60 = true;
    toggle63 = true;
    toggle70 = true;
    toggle90 = true;
  }
}

package com.google.firebase.crashlytics.luban;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told about each stage of a crash report. The shared registry is {@link Holder#INSTANCE};
 * callers add a listener under its lock after checking it is not there yet.
 */
public final class CrashReportListeners {

    public final CopyOnWriteArrayList<StageListener> listeners = new CopyOnWriteArrayList<>();

    /** Holds the shared registry. */
    public static final class Holder {
        public static final CrashReportListeners INSTANCE = new CrashReportListeners();

        private Holder() {
        }
    }

    /** The stages of one crash report, each named by the crash id. */
    public interface StageListener {
        /** The upload of the report is prepared. */
        void a(String id);

        /** The upload finished; error says why it failed. */
        void b(String id, boolean success, String error);

        /** The report was generated. */
        void c(String id, boolean success, String error);

        /** The report was saved. */
        void d(String id, boolean success, String error);

        /** The crash was captured. */
        void e(String id);
    }
}

package com.dalveren.monitor.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Method tracing inserted around the app's methods: each begin pushes a start time on the calling
 * thread, each end pops it and logs the time spent under "owner#method". The many names are the
 * ones different instrumentation passes emit; they all come to {@link #begin} and {@link #end}.
 * While {@link #tracing} is set (from the start until the home page reports the launch), the
 * last time spent under each "owner#method" is also kept in {@link #traces}.
 */
public class TraceLogger {

    private static final String TAG = "TraceLogger";

    public static volatile boolean tracing = true;

    public static final ConcurrentHashMap<String, Long> traces = new ConcurrentHashMap<>();

    private static final ThreadLocal<ArrayDeque<long[]>> STARTS = new ThreadLocal<ArrayDeque<long[]>>() {
        @Override
        protected ArrayDeque<long[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void begin(String method, String owner, String kind) {
        STARTS.get().push(new long[]{SystemClock.elapsedRealtime()});
    }

    public static void end(String method, String owner, String kind) {
        ArrayDeque<long[]> starts = STARTS.get();
        if (starts.isEmpty()) {
            return;
        }
        long spent = SystemClock.elapsedRealtime() - starts.pop()[0];
        if (tracing) {
            traces.put(owner + "#" + method, spent);
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, kind + " " + owner + "#" + method + " " + spent + "ms");
        }
    }

    public static void beginTrace(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void endTrace(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void enter(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void exit(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void start(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void methodStart(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void methodEnd(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void methodEnter(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void methodExit(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void traceBegin(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void traceEnd(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void beginMethod(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void endMethod(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void beginChildFuncTrace(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void endChildFuncTrace(String method, String owner, String kind) {
        end(method, owner, kind);
    }

    public static void onTraceStart(String method, String owner, String kind) {
        begin(method, owner, kind);
    }

    public static void onTraceStop(String method, String owner, String kind) {
        end(method, owner, kind);
    }
}

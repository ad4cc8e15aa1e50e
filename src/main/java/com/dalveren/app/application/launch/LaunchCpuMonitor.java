/*
 * Samples launch-time CPU, load and memory data on a dedicated HandlerThread and turns it into one
 * JSON string. Callers get the shared instance through getInstance and post message codes to
 * handler. Each code makes the looper thread read sysfs files, run uptime, or query
 * ActivityManager, and store the raw text in public fields. stop reads the main thread's
 * schedstat, shuts the looper thread down and joins it, then averages the frequency samples and
 * copies every field into report. stop returns an empty string unless enabled is true.
 */
package com.dalveren.app.application.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.monitor.trace.TraceLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LaunchCpuMonitor {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static LaunchCpuMonitor sInstance;
    public static final String[] brandList = {"oppo", "vivo", "samsung"};
    /**
     * Raw scaling_cur_freq strings that message 100 appends on the monitor thread; stop reads them
     * only after that thread has been joined.
     */
    public ArrayList cpu0FreqSamples;
    public ArrayList cpu7FreqSamples;
    public String cpu0FreqTable;
    public String cpu7FreqTable;

    public String loadAverage;

    public JsonObject report;
    public String mainThreadSchedStat;
    public HandlerThread monitorThread;
    public String totalMemory;
    public String availableMemory;
    public Handler handler;
    public boolean enabled;

    /**
     * Delay in milliseconds between frequency samples. Message 100 re-posts itself with this
     * delay, so samples arrive about twice a second until the looper quits.
     */
    private static final int SAMPLING_TIME = 500;

    public static LaunchCpuMonitor getInstance() {
        if (sInstance == null) {
            synchronized (LaunchCpuMonitor.class) {
                if (sInstance == null) {
                    sInstance = new LaunchCpuMonitor();
                }
            }
        }

        return sInstance;
    }

    public LaunchCpuMonitor() {
        enabled = false;
        cpu0FreqSamples = new ArrayList();
        cpu7FreqSamples = new ArrayList();
        report = new JsonObject();
        monitorThread = new HandlerThread("cpu-memory-info");

        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(monitorThread);
            }
        } catch (Throwable th) {
            // A failure from AndroidxFixer is only reported, and the thread is still started
            // below.
            LuBanMgr.getNonFatalTracker().reportException(th);
        }

        // The thread must be started before getLooper is called, because otherwise there is no
        // looper to hand to the Handler.
        monitorThread.start();
        // 100: sample current CPU frequencies repeatedly, 101: read frequency tables,
        // 103: read load average, 104: read memory info
        handler = new Handler(monitorThread.getLooper()) {
            public void handleMessage(@NonNull Message message) {
                TraceLogger.begin("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1", "message");
                switch (message.what) {
                    case 100:
                        // scaling_cur_freq holds the core's current frequency in kHz as a single
                        // decimal line.
                        cpu0FreqSamples.add(readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
                        cpu7FreqSamples.add(readFileContent("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq"));
                        // handler is copied into a local because stop can null the field from
                        // another thread between the check and the send.
                        Handler current = handler;
                        if (current != null) {
                            current.sendEmptyMessageDelayed(100, (long) SAMPLING_TIME);
                        }
                        break;
                    case 101:
                        cpu0FreqTable = readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
                        cpu7FreqTable = readFileContent("/sys/devices/system/cpu/cpu7/cpufreq/scaling_available_frequencies");
                        break;
                    case 103:
                        pullLoadAverage();
                        break;
                    case 104:
                        pullMemInfo();
                        break;
                }
                TraceLogger.end("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1", "message");
            }
        };
    }

    private void pullLoadAverage() {
        Runtime runtime = Runtime.getRuntime();
        String output = "";
        try {
            Process proc = runtime.exec("uptime");
            InputStream inputStream = proc.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            char[] buffer = new char[1024];
            while (true) {
                // Reads the command output in chunks of up to 1024 chars until end of stream. On
                // an IOException, loadAverage becomes the empty string.
                int length = reader.read(buffer);
                if (length == -1) {
                    break;
                }
                stringBuffer.append(buffer, 0, length);
            }
            reader.close();
            output = stringBuffer.toString();
        } catch (IOException e) {
        }

        loadAverage = output;
    }

    /**
     * totalMem and availMem are byte counts, stored as decimal strings.
     */
    private void pullMemInfo() {
        ActivityManager temp = (ActivityManager) ShopeeApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        temp.getMemoryInfo(memoryInfo);
        totalMemory = String.valueOf(memoryInfo.totalMem);
        availableMemory = String.valueOf(memoryInfo.availMem);
    }

    /**
     * Sums the samples as longs and divides by their count with integer division, so "1800000" and
     * "1200001" give 3000001 / 2 = 1500000. A null or empty list returns "". A blank sample, which
     * readFileContent yields when a file cannot be read, makes Long.valueOf throw, and stop then
     * returns "".
     */
    public final String averageFreq(List<String> samples) throws NumberFormatException {
        if (samples == null || samples.size() == 0) {
            return "";
        }
        long sum = 0;
        for (String fre : samples) {
            sum += Long.valueOf(fre);
        }
        return String.valueOf(sum / (long) samples.size());
    }

    /**
     * Stops sampling and returns the collected data as JSON, or an empty string
     * when disabled or on failure.
     */
    public final String stop() {
        if (!enabled) {
            return "";
        }
        // The task whose id equals the pid is the process's main thread, so this schedstat line
        // describes the main thread only.
        String pid = String.valueOf(android.os.Process.myPid());
        mainThreadSchedStat = readFileContent("/proc/" + pid + "/task/" + pid + "/schedstat");
        if (monitorThread != null) {
            // quit drops pending messages, including the next self-scheduled 100, and join waits
            // for any message still being handled. After that, the sample lists and fields are no
            // longer written while they are averaged below.
            monitorThread.quit();
            try {
                monitorThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            monitorThread = null;
            handler = null;
        }

        if (report == null) {
            return "";
        }

        // Any exception while the report is built, including a number-format failure from
        // averageFreq, yields "".
        try {
            final String cpu0Avg = averageFreq(cpu0FreqSamples);
            final String cpu7Avg = averageFreq(cpu7FreqSamples);
            report.addProperty("cpu0FreqAvg", cpu0Avg);
            report.addProperty("cpu0FreqRange", cpu0FreqTable);
            report.addProperty("cpu7FreqAvg", cpu7Avg);
            report.addProperty("cpu7FreqRange", cpu7FreqTable);
            report.addProperty("loadAvg", loadAverage);
            report.addProperty("mainThreadCpuData", mainThreadSchedStat);
            report.addProperty("totalMem", totalMemory);
            report.addProperty("availMem", availableMemory);
            return report.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares the lowercased Build.BRAND against the three entries of brandList. A null or empty
     * brand becomes "" and matches none of them.
     */
    public final boolean isSpecialBrand() {
        String kev = Build.BRAND;
        String key = TextUtils.isEmpty(kev) ? "" : kev.toLowerCase();
        String[] temp = brandList;
        for (int i = 0; i < 3; ++i) {
            String brand = temp[i];
            if (brand.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the file's lines with no separator. On any exception it returns whatever was read so
     * far, often the empty string, so callers cannot tell a missing file from an empty one.
     */
    public final String readFileContent(String fileName) {
        StringBuilder content = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8));
            String line;
            for (line = new String(); (line = reader.readLine()) != null; content.append(line)) {
            }

            reader.close();
        } catch (Exception ignored) {

        }

        return content.toString();
    }
}

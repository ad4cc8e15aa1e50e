/*
 * Samples the accelerometer, magnetic field and gyroscope for a short window and hands the
 * buffered readings to RiskStateStore as text. The constructor creates a capacity-5 EventBatch
 * only for types that have a default sensor. The first getResult posts startTask, which registers
 * the listener and schedules stopTask five seconds later, while onSensorChanged fills the batches.
 * reset runs from stopTask, when every batch is full, or when no sensor registers. It unregisters,
 * reports, and clears the started flag so a later getResult can start again.
 */
package com.dalveren.shpssdk.device.collect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.device.RiskTokenManager;
import com.dalveren.shpssdk.device.analytics.RiskRequest;
import com.dalveren.shpssdk.device.analytics.RiskStateStore;
import com.dalveren.shpssdk.model.EventBatch;
import com.dalveren.shpssdk.model.MetricField;
import com.dalveren.shpssdk.model.PointSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SensorCollector implements SensorEventListener, RiskRequest {
    private SensorManager sensorManager = null;
    /**
     * Keyed by sensor type; only types found at construction have an entry, so every loop below
     * covers only those.
     */
    private SparseArray<EventBatch> sensors = new SparseArray<>();
    private Handler handler;
    private AtomicBoolean started = new AtomicBoolean(false);

    public SensorCollector(Context context) {
        if (context != null) {
            sensorManager = (SensorManager)
                    context.getSystemService(StringCodec.decryptHex("05101B061804", "vuuuwvuvu"));
        }
        int[] sensorList = { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE };
        for (int sensorType : sensorList) {
            registerSensor(sensorType, 1L, 0, 5);
        }
        // Both tasks and the listener callbacks run on this handler, which falls back to the main
        // looper when the manager supplies none.
        handler = RiskTokenManager.getInstance().getCallbackHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void fillParams(HashMap params) {
    }

    @Override
    public void reset() {
        // An early reset leaves stopTask pending, and removing it avoids a second report when the
        // five seconds run out.
        handler.removeCallbacks(stopTask);
        unregisterSensors();
        reportSnapshots();
        // Cleared only after reporting, so getResult cannot post a new startTask until this
        // window's data has been handed off.
        started.set(false);
    }

    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // runnables executed on the main thread are traced
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/dalveren/shpssdk/vwwuvvvwv/uwvwuvvwu/wvuvwwvvu/wvwvuvwuw$2", "runnable");
            }
            reset();
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/shpssdk/vwwuvvvwv/uwvwuvvwu/wvuvwwvvu/wvwvuvwuw$2", "runnable");
            }
        }
    };

    public void reportSnapshots() {
        // One MetricField per registered sensor type is handed to the store.
        RiskStateStore.getInstance().markReported(4341, collectReports());
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Object getResult() {
        // getAndSet lets only the first caller post startTask, and later calls do nothing until
        // reset clears the flag; every call returns null.
        if (!started.getAndSet(true)) {
            handler.post(startTask);
        }
        return null;
    }

    private Runnable startTask = new Runnable() {
        @Override
        public void run() {
            // runnables executed on the main thread are traced
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/dalveren/shpssdk/vwwuvvvwv/uwvwuvvwu/wvuvwwvvu/wvwvuvwuw$1", "runnable");
            }
            boolean hasSensor = false;
            for (int i = 0; i < sensors.size(); ++i) {
                try {
                    EventBatch events = sensors.valueAt(i);
                    events.reset();
                    // The batch's timestamp field is passed as the sampling period in
                    // microseconds, and the callbacks are delivered on handler.
                    if (sensorManager.registerListener(SensorCollector.this,
                            sensorManager.getDefaultSensor(events.type),
                            (int) events.timestamp,
                            handler)) {
                        hasSensor = true;
                    }
                } catch (Throwable e) {
                    SdkLogger.logWarnStack(e);
                }
            }
            // When no sensor registered, reset runs at once; otherwise stopTask ends the window
            // after 5000 ms.
            if (!hasSensor) {
                reset();
            } else {
                handler.postDelayed(stopTask, 5 * 1000);
            }
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/shpssdk/vwwuvvvwv/uwvwuvvwu/wvuvwwvvu/wvwvuvwuw$1", "runnable");
            }
        }
    };

    /**
     * Returns true when every batch is full, and also when there are no batches at all.
     */
    private boolean allSensorsReady() {
        for (int i = 0; i < sensors.size(); ++i) {
            EventBatch events = sensors.valueAt(i);
            if (!events.isFull()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent == null || sensorEvent.sensor == null) {
            return;
        }

        EventBatch events = sensors.get(sensorEvent.sensor.getType());
        if (events == null) {
            return;
        }

        try {
            // A full batch ignores further events, and the first event that arrives after all
            // batches are full ends the window early.
            if (events.isFull()) {
                if (allSensorsReady()) {
                    reset();
                }
                return;
            }
            if (events.advanceCycle()) {
                PointSample sensorData = new PointSample();
                // Event time is in nanoseconds, so 2500000000 ns is stored as 2500 ms. The values
                // are copied because the framework may reuse the event's array.
                sensorData.timestamp = sensorEvent.timestamp / 1000000L;
                sensorData.samples = sensorEvent.values != null ? Arrays.copyOf(
                        sensorEvent.values, sensorEvent.values.length) : null;
                events.items.add(sensorData);
            }
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private void unregisterSensors() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false without adding a batch when capacity is not positive, there is no manager, or
     * the type has no default sensor; the constructor ignores the result.
     */
    private boolean registerSensor(int type, long internal, int maxBatchReportLatencyUs, int capacity) {
        if (capacity <= 0 || sensorManager == null) {
            return false;
        }
        try {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor == null) {
                return false;
            }
            this.sensors.put(type, new EventBatch(
                    type, sensor.getName(), internal, maxBatchReportLatencyUs, capacity));
            return true;
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
            return false;
        }
    }

    private List<MetricField> collectReports() {
        List<MetricField> reports = new ArrayList<>();
        for (int i = 0; i < sensors.size(); ++i) {
            EventBatch events = sensors.valueAt(i);
            MetricField sensorSnapshot = new MetricField();
            sensorSnapshot.name = events.name;
            sensorSnapshot.type = events.type;
            // Each sample becomes one comma-joined string, so values {0.5, 9.8, 0.1} give
            // "0.5,9.8,0.1". A null or empty array gives an empty string, which keeps one entry
            // per sample.
            for (PointSample sensorData : events.items) {
                String sensorValues = "";
                if (sensorData.samples != null && sensorData.samples.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < sensorData.samples.length; ++j) {
                        if (j != 0) {
                            sb.append(',');
                        }
                        sb.append(sensorData.samples[j]);
                    }
                    sensorValues = sb.toString();
                }
                sensorSnapshot.values.add(sensorValues);
            }
            reports.add(sensorSnapshot);
        }
        return reports;
    }
}

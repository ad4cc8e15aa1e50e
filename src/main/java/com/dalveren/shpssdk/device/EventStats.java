package com.dalveren.shpssdk.device;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counters and states of the SDK's stages, kept for its reports: the last state of each stage,
 * flag bits per group, and the events recorded per channel.
 */
public class EventStats {

    /** A stage's state; counts are encoded as states of their own. */
    public static final class RiskState {
        public static final RiskState IDLE = new RiskState(0);
        public static final RiskState INITIALIZING = new RiskState(1);
        public static final RiskState STARTED = new RiskState(2);
        public static final RiskState READY = new RiskState(3);
        public static final RiskState REQUEST_TOKEN = new RiskState(4);
        public static final RiskState REMOTE_FETCH = new RiskState(5);
        public static final RiskState FINISHED = new RiskState(6);
        public static final RiskState COMPLETED = new RiskState(7);
        public static final RiskState FAILED = new RiskState(8);

        private static final int COUNT_BASE = 0x100;

        public final int code;

        private RiskState(int code) {
            this.code = code;
        }

        /** A count of n as a state: the count above a base that no named state reaches. */
        public static RiskState encodeCount(int count) {
            return new RiskState(COUNT_BASE + count);
        }
    }

    private static final Map<Integer, RiskState> states = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> flags = new ConcurrentHashMap<>();
    private static final Map<Integer, StringBuilder> events = new ConcurrentHashMap<>();
    private static volatile String fallbackId;

    public static void updateState(int stage, RiskState state) {
        states.put(stage, state);
    }

    public static void recordStateChange(int stage, RiskState state) {
        updateState(stage, state);
        recordEvent(stage, state);
    }

    public static void recordEvent(int channel, RiskState state) {
        StringBuilder sb = events.get(channel);
        if (sb == null) {
            synchronized (events) {
                sb = events.get(channel);
                if (sb == null) {
                    sb = new StringBuilder();
                    events.put(channel, sb);
                }
            }
        }
        synchronized (sb) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(state.code);
        }
    }

    public static synchronized void setFlag(int group, int bit, boolean on) {
        int value = flags.containsKey(group) ? flags.get(group) : 0;
        value = on ? value | (1 << bit) : value & ~(1 << bit);
        flags.put(group, value);
    }

    /** An id made once per process, for when no device id can be had. */
    public static String getFallbackId() {
        if (fallbackId == null) {
            synchronized (EventStats.class) {
                if (fallbackId == null) {
                    fallbackId = UUID.randomUUID().toString();
                }
            }
        }
        return fallbackId;
    }
}

// Stand-in for Firebase Performance's PerfSession (com.google.firebase:firebase-perf), which is not
// served here: one performance session, known by its id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    private final String sessionId;

    public PerfSession() {
        this(UUID.randomUUID().toString().replace("-", ""));
    }

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId() {
        return sessionId;
    }
}

// Stand-in for Firebase Performance's SessionManager (com.google.firebase:firebase-perf), which is
// not served here: keeps the session in force and the application context that its gauge
// collection runs on. a is the body of the set-up task run once the context is known.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private Context appContext;
    private PerfSession perfSession = new PerfSession();

    public static void a(SessionManager manager, Context context, PerfSession session) {
        synchronized (manager) {
            manager.appContext = context.getApplicationContext();
            manager.perfSession = session;
        }
    }
}

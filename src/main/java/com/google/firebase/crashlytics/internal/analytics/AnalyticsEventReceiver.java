package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/** Receives the parameters of an analytics event. */
public interface AnalyticsEventReceiver {
    void c(Bundle bundle);
}

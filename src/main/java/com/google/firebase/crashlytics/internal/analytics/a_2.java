package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/** Receives the parameters of an analytics event. */
public interface a_2 {
    void c(Bundle bundle);
}

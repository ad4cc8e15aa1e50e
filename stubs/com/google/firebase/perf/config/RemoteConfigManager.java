// Stand-in for Firebase Performance's RemoteConfigManager (com.google.firebase:firebase-perf), which
// is not served here (nor is Firebase Remote Config). It only tracks the outcome of the last fetch:
// a is the success body of the fetch task, b its failure body, after which a later fetch may retry.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private boolean activated;
    private long lastFetchFailureMillis = -1;
    private Exception lastFetchFailure;

    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.onFetchSucceeded(Boolean.TRUE.equals(activated));
    }

    public static void b(RemoteConfigManager manager, Exception failure) {
        manager.onFetchFailed(failure);
    }

    synchronized void onFetchSucceeded(boolean activatedNow) {
        activated = activated || activatedNow;
        lastFetchFailure = null;
        lastFetchFailureMillis = -1;
    }

    synchronized void onFetchFailed(Exception failure) {
        lastFetchFailure = failure;
        lastFetchFailureMillis = System.currentTimeMillis();
    }
}

package com.dalveren.app.util.jobs;

/**
 * Told when the job it waits on has got its answer.
 */
public interface JobCallback {
    void onSuccess();
}

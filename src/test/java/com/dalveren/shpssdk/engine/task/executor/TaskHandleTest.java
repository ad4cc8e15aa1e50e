package com.dalveren.shpssdk.engine.task.executor;

import com.dalveren.shpssdk.network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskHandleTest {

    @Test
    public void aTaskCancelledBeforeItRunsIsLeftAsItIs() {
        Task2 task = new HttpClient().newTask("http://127.0.0.1:9/config");

        // Threw a NullPointerException before, as no fetcher is made until the task runs.
        task.cancel();
    }
}

package com.dalveren.phoenix.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerWorkerTest {

    @Test
    public void workManagerBuildsTheWorkerByItsNameAndItsRunSucceeds() throws Exception {
        SynchronousExecutor direct = new SynchronousExecutor();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.singletonList("InnerWork"), new WorkerParameters.RuntimeExtras(), 0, direct,
                new WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), null, null);

        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(
                RuntimeEnvironment.getApplication(), InnerWorker.class.getName(), params);

        assertTrue(worker instanceof InnerWorker);
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
    }
}

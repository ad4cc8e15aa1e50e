package com.dalveren.app.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.util.NetworkEventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseInteractorTest {

    private static final class Step extends BaseInteractor {
        final String name;
        final List<String> log;
        final CountDownLatch done;

        Step(String name, List<String> log, CountDownLatch done) {
            super(new NetworkEventBus());
            this.name = name;
            this.log = log;
            this.done = done;
        }

        @Override
        public String getCategory() {
            return "steps";
        }

        @Override
        public void run() {
            log.add(name + "@" + Thread.currentThread().getName());
            if (name.equals("first")) {
                throw new IllegalStateException("a failing run must not stop the queue");
            }
            done.countDown();
        }
    }

    @Test
    public void interactorsOfOneCategoryRunInTurnOffTheCallingThread() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);

        new Step("first", log, done).execute();
        new Step("second", log, done).execute();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, log.size());
        String first = log.get(0);
        String second = log.get(1);
        assertTrue(first.startsWith("first@"));
        assertTrue(second.startsWith("second@"));
        // Both ran on the category's one worker, which is not the caller's thread.
        assertEquals(first.substring(first.indexOf('@')), second.substring(second.indexOf('@')));
        assertNotEquals("@" + Thread.currentThread().getName(), first.substring(first.indexOf('@')));
    }
}

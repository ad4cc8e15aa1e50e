package com.dalveren.app.manager.image.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.impl.ScreenshotManager;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;

public class ScreenshotListenerTest {

    static final class Controller implements ScreenshotController {
        boolean running;
        int starts;

        @Override
        public void start() {
            running = true;
            starts++;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean addListener(@NotNull com.dalveren.addon.screenshot.ScreenshotListener listener) {
            return true;
        }

        @Override
        public boolean removeListener(@NotNull com.dalveren.addon.screenshot.ScreenshotListener listener) {
            return true;
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }

    @Test
    public void watchingPausesInTheBackgroundAndResumesOnlyIfItWasOn() {
        Controller controller = new Controller();
        ScreenshotListener listener = new ScreenshotListener(new ScreenshotManager(controller));

        // Not watching: going to the background and back starts nothing.
        listener.onActivityPreCreated(null, null);
        listener.onActivityPostCreated(null, null);
        assertEquals(0, controller.starts);

        controller.start();
        listener.onActivityPreCreated(null, null);
        assertFalse(controller.running);
        listener.onActivityPostCreated(null, null);
        assertTrue(controller.running);
        assertEquals(2, controller.starts);
    }
}

package com.dalveren.app.ui.home.native_home.monitor;

/**
 * Work that waits until the launch has built the app's components; LaunchLifeCallback runs it
 * once they are.
 */
public interface PendingTask {
    void execute();
}

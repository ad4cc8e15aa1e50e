/*
 * Background-executor task that runs SaveMediaToDeviceAlbumModule.saveToAlbum for one file off the
 * UI thread. saveToAlbum posts the success or failure reply itself.
 */
package com.dalveren.app.web.bridge.modules;

import java.io.File;

// save
public final class SaveMediaTask extends org.androidannotations.api.BackgroundExecutor.Task {
    public final SaveMediaToDeviceAlbumModule module;
    public final File file;

    public SaveMediaTask(SaveMediaToDeviceAlbumModule module, File file) {
        super("", 0L, "");
        this.module = module;
        this.file = file;
    }

    @Override
    public final void execute() {
        // Anything thrown is passed to the default uncaught exception handler instead of
        // propagating out of execute().
        try {
            // Exceptions that saveToAlbum does not catch itself arrive here, and in that case no
            // reply is sent to the page.
            SaveMediaToDeviceAlbumModule.saveToAlbum(this.module, this.file);
        } catch (Throwable e) {
            java.lang.Thread.UncaughtExceptionHandler handler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
            Thread current = java.lang.Thread.currentThread();
            handler.uncaughtException(current, e);
        }

    }
}

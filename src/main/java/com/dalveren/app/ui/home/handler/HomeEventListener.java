/*
 * Callback with a single no-argument method for handling a home event.
 */
package com.dalveren.app.ui.home.handler;

public interface HomeEventListener {
    void handleEvent();
}

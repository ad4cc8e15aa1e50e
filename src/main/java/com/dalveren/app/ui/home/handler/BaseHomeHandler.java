package com.dalveren.app.ui.home.handler;

/**
 * One part of the home screen's work. HomeHandlerManager passes the screen's resume, pause and
 * destroy on to it; a part that has nothing to do at one of them leaves it as is.
 */
public abstract class BaseHomeHandler {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

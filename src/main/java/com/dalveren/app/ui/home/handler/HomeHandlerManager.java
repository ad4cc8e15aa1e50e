package com.dalveren.app.ui.home.handler;

import java.util.ArrayList;
import java.util.List;

/** Passes the home screen's life cycle on to its handlers, in the order they were added. */
public final class HomeHandlerManager {
    private final List<BaseHomeHandler> handlers = new ArrayList<>();

    public void addHandler(BaseHomeHandler handler) {
        handlers.add(handler);
    }

    public void onResume() {
        for (BaseHomeHandler handler : handlers) {
            handler.onResume();
        }
    }

    public void onPause() {
        for (BaseHomeHandler handler : handlers) {
            handler.onPause();
        }
    }

    /** The handlers are dropped after their onDestroy, so none outlives the screen. */
    public void onDestroy() {
        for (BaseHomeHandler handler : handlers) {
            handler.onDestroy();
        }
        handlers.clear();
    }
}

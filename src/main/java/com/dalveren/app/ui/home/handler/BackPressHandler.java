package com.dalveren.app.ui.home.handler;

import com.dalveren.app.ui.home.HomeActivity;

/** Back on the home screen: the first press only warns, a second one soon after leaves. */
public final class BackPressHandler extends BaseHomeHandler {
    public final HomeActivity activity;

    /** Set by the first press and cleared again a moment later. */
    public boolean pressedOnce;

    public BackPressHandler(HomeActivity activity) {
        this.activity = activity;
    }
}

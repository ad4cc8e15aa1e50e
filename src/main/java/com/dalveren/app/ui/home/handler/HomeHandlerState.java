/*
 * Keeps the home activity it belongs to and an initialized flag, which starts false.
 */
package com.dalveren.app.ui.home.handler;

import com.dalveren.app.ui.home.HomeActivity;

public final class HomeHandlerState extends BaseHomeHandler {
    public final HomeActivity home;
    public boolean initialized = false;

    public HomeHandlerState(HomeActivity home) {
        this.home = home;
    }
}

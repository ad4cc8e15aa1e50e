/*
 * Status bar addon that only hands its status bar provider to the StatusBarAddon base class.
 */
package com.dalveren.app.application;

import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.statusbar.StatusBarProvider;

public final class StatusBarService extends StatusBarAddon {
    public StatusBarService(StatusBarProvider statusBarProvider) {
        super(statusBarProvider);
    }
}

package com.dalveren.app.ui.home.tabcontroller.components.notification;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2;

/**
 * Data classes representing one components in tab bar.
 *
 */
public final class NotificationTabComponent extends TabComponent2 {
    /**
     * The key is fixed to "notification", the same key TabComponentList uses for this tab.
     */
    public NotificationTabComponent() {
        super("notification", BottomTab.NOTIFICATION);
    }
}

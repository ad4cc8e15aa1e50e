package com.dalveren.app.tracking.actionbox;

import android.util.SparseArray;

import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;

public final class NotifolderTabs {

    /**
     * Keyed by action type; a repeated action type keeps the last folder's name.
     */
    public static SparseArray<String> tabTitles = new SparseArray<String>(){
        {
            for (NotifFolder notification : BuyerNotifolderUtils.notifications) {
                put(notification.getActionType(), notification.getTypeName());
            }
        }
    };

    // Every folder is tracked under the same notifications tab tag
    public static SparseArray<String> tabTags = new SparseArray<String>(){
        {
            for (NotifFolder notification : BuyerNotifolderUtils.notifications) {
                int actionType = notification.getActionType();
                // Each folder is initialized when this class loads, after tabTitles has been
                // filled.
                notification.onInitialize();
                put(actionType, "my_notifications_tab");
            }
        }
    };

    /**
     * Null for an action type that no folder declares.
     */
    public static String getTabTitle(int type) {
        return tabTitles.get(type);
    }

}

package com.dalveren.app.ui.actionbox;

import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;

/**
 * The page title of each notification folder, by the folder's action type.
 */
public final class ActionTitleMap {
    /** The folder's title, or null for a type that no folder has. */
    public String get(int actionType) {
        NotifFolder folder = BuyerNotifolderUtils.findByType(actionType);
        return folder == null ? null : androidx.appcompat.g.S(folder.getTitleResId());
    }
}

/*
 * Contract for a notification header that shows folder items and badges: it toggles the read-all
 * and empty views, updates badges and per-folder unread state, and reports whether it is visible.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NotiFolderHeaderView {

    void setReadAllViewVisibility(int visibility);

    void setEmptyViewVisibility(int visibility);

    void updateNotiBadge(@NotNull NotiBadgeInfo notibadgeinfo);

    void updateFolderBadge(@NotNull FolderNotiBadgeInfo notibadgeinfo);

    void setFolderItems(int totalUnread, @NotNull List<String> orderNos);

    void updateFolderUnread(int actionType, String orderNo);

    boolean isVisible();
}

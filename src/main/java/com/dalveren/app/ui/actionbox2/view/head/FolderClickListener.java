/*
 * Click handler for a notification folder entry in the header. It opens the folder through the
 * header's navigator, then logs a click with the folder's name and the unread count shown by its
 * item view.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder;
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker;

public final class FolderClickListener implements View.OnClickListener {

    public final ActionBoxHeadView headView;

    public final BuyerNotifFolder folder;

    public FolderClickListener(ActionBoxHeadView actionBoxHeadView, BuyerNotifFolder buyerNotifFolder) {
        this.headView = actionBoxHeadView;
        this.folder = buyerNotifFolder;
    }

    @Override
    public final void onClick(View view) {
        this.headView.getMNavigator().openFolder(this.folder.getActionType());
        FolderItemView folderItem = (FolderItemView) headView.actionCategoryViewMap.get(folder.getActionType());
        // The view is looked up by the folder's action type in the header's map; if none is
        // registered, the reported count is 0.
        int unreadCount = folderItem != null ? folderItem.getUnreadCount() : 0;
        String typeName = this.folder.getTypeName();
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("shopee_pay_notification")
                .withPageSection("ar_folder").withTargetType("ar_message");
        JsonObject data = new JsonObject();
        data.addProperty("unread_num", unreadCount);
        data.addProperty("from_source", NotiBadgeTracker.lastSource);
        // The order is sent as 0 for every folder.
        data.addProperty("order", 0);
        data.addProperty("folder_name", typeName);
        TrackingHelper.trackAction(builder.withData(data), "click");

    }
}

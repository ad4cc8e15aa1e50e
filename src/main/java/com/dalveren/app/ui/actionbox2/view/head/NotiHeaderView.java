/*
 * Header for the notification action box, inflated in code and bound through the same notifier
 * pattern as the action box layout. After binding, it wires the read-all button, builds one item
 * view per buyer notification folder, registers each in the header's map by action type, and logs
 * an impression for each. The read-all click posts an event only when there are unread messages
 * but always logs the click. Finally it sets the empty state's text and icon and the folder label,
 * and shows the divider.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import com.dalveren.app.util.ViewUtils;
import java.util.TreeMap;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.ImpressionData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbox2.EventRegistrar;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder;
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker;
import com.dalveren.app.util.DebouncedClickListener;
import com.dalveren.app.util.client.HomeTabConfig;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NotiHeaderView  extends ActionBoxHeadView

        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper =

            new OnViewChangedNotifier();

    public NotiHeaderView( Context context) {

        super(context);

        // Makes this view's notifier current only long enough to register on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier =

                OnViewChangedNotifier.replaceNotifier(viewHelper);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onFinishInflate() {

        // Guards against inflating and binding twice, since ActionBoxView's setupHeader also calls
        // onFinishInflate directly.
        if (!inflated) {

            inflated = true;
            inflate(getContext(), R.layout.action_box_header, this);
            viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {

        return findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {

        this.nofiFolderGroup =
                hasViews.internalFindViewById(R.id.noti_folder_group);

        this.nofiFolderLabel =
                hasViews.internalFindViewById(R.id.noti_folder_label);

        this.dividerViewGroup =
                hasViews.internalFindViewById(R.id.divider_view);

        this.mReadAll =
                hasViews.internalFindViewById(R.id.read_all);

        this.mEmptyView =
                hasViews.internalFindViewById(R.id.emptyView);

        this.emptyViewIcon =
                hasViews.internalFindViewById(R.id.circle_icon);

        this.emptyViewLabel =
                hasViews.internalFindViewById(R.id.empty_label);

        View view = this.mReadAll;
        // The listener is attached only if the layout has a read-all view.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view2) {
                    ActionBoxHeadView headView = NotiHeaderView.this;
                    // With zero or fewer unread messages no READ_ALL event is posted, but the
                    // click below is still tracked.
                    if (headView.unreadCount > 0) {
                        headView.getMEventBus().postEvent(EventRegistrar.READ_ALL, new EventReceiver());
                    }
                    int unreadCount = headView.unreadCount;
                    String lastSource = NotiBadgeTracker.lastSource;
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                            .withPageType("shopee_pay_notification").withPageSection("updates").withTargetType("read_all_button");
                    JsonObject data = new JsonObject();
                    data.addProperty("from_source", lastSource);
                    data.addProperty("unread_num", unreadCount);
                    TrackingHelper.trackAction(builder.withData(data), "click");
                }
            });
        }
        BuyerNotifolderUtils folderUtils = BuyerNotifolderUtils.INSTANCE;
        // The folder list comes from a static field; a folder whose createView returns null gets
        // no view, no map entry and no impression.
        for (BuyerNotifFolder notifFolder : BuyerNotifolderUtils.buyerNotifications) {
            FolderItemView folderView = notifFolder.createView(this.getContext());
            if (folderView != null) {
                // Only promotion folders start visible; the others are added hidden.
                if (!notifFolder.isPromotionFolder()) {
                    folderView.setVisibility(View.GONE);
                }
                FolderClickListener clickListener = new FolderClickListener(this, notifFolder);
                TreeMap clickRegistry = ViewUtils.clickRegistry;
                folderView.setOnClickListener(new DebouncedClickListener(clickListener, folderView, 350));
                // Each item spans the group's width (-1 is match parent) and wraps its height (-2
                // is wrap content).
                this.getNofiFolderGroup().addView(folderView, new ConstraintLayout.LayoutParams(-1, -2));
                this.actionCategoryViewMap.put(notifFolder.getActionType(), folderView);
                // Reading back the view just stored means the impression uses the same unread
                // count the click listener will later find.
                FolderItemView folderItem = (FolderItemView) this.actionCategoryViewMap.get(notifFolder.getActionType());
                int unreadCount = folderItem != null ? folderItem.getUnreadCount() : 0;
                String typeName = notifFolder.getTypeName();
                JsonObject data = new JsonObject();
                data.addProperty("unread_num", unreadCount);
                data.addProperty("from_source", NotiBadgeTracker.lastSource);
                data.addProperty("order", 0);
                data.addProperty("folder_name", typeName);
                // The payload is wrapped in a one-element list so that it is sent as impression
                // data rather than as plain data.
                List impressionList = CollectionsKt.listOf(data);
                Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                        .withPageType("shopee_pay_notification")
                        .withPageSection("ar_folder").withTargetType("ar_message");
                TrackingHelper.trackAction(builder.withData(
                        new ImpressionData(impressionList)), "impression");
            }
        }

        // The empty state, folder label and divider are set once, after all folder items have been
        // added.
        this.getEmptyViewLabel().setText(R.string.spp_notification_page_empty_title);
        this.getEmptyViewIcon().setImageResource(R.drawable.ic_spp_no_updates);
        this.getNofiFolderLabel().setText(R.string.spp_notification_page_tips);
        View dividerViewGroup = this.getDividerViewGroup();
        HomeTabConfig homeTabConfig = HomeTabConfig.INSTANCE;
        dividerViewGroup.setVisibility(View.VISIBLE);
    }
}

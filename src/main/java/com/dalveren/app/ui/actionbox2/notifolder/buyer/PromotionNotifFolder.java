/*
 * Defines the promotions folder as one shared instance with action type 1, route promotion and
 * type name promotions. Its row view shows the promotions title and icon, an empty-state subtitle,
 * no divider and no arrow.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer;

import android.content.Context;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.actionbox2.item.ActionBoxFolderView;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;

import org.jetbrains.annotations.NotNull;

public final class PromotionNotifFolder extends BuyerNotifFolder {
    @NotNull
    public static final PromotionNotifFolder INSTANCE = new PromotionNotifFolder();

    @Override
    public final FolderItemView createView(@NotNull Context context) {
        ActionBoxFolderView folderView = new ActionBoxFolderView(context);
        // The view is created in code rather than from XML, so onFinishInflate is called by hand
        // to inflate and bind the child views. The setters below dereference those views and would
        // throw if called before this.
        folderView.onFinishInflate();
        folderView.setTitle(g.S(R.string.spp_notification_promotions_tile));
        folderView.setSubTitle(g.S(R.string.spp_promotion_empty_title));
        folderView.setFolderIcon(R.drawable.ic_spp_notification_promotions);
        folderView.setDivider(false);
        folderView.arrowVisible = false;
        folderView.arrowView.setVisibility(8);
        return folderView;
    }

    @Override
    public final int getTitleResId() {
        return R.string.spp_notification_promotions_tile;
    }

    @Override
    public final int getActionType() {
        // This value is what loadFolderItems sends and what the inherited intent puts in its
        // actionType extra.
        return 1;
    }

    @Override
    @NotNull
    public final String getTrackingName() {
        return "ab_promo_list";
    }

    @Override
    @NotNull
    public final String getRouteName() {
        return "promotion";
    }

    @Override
    public final int getEmptyIconRes() {
        return R.drawable.ic_spp_notification_promotions;
    }

    @Override
    public final int getEmptyTitleRes() {
        return R.string.spp_promotion_empty_title;
    }

    @Override
    @NotNull
    public final String getTypeName() {
        return "promotions";
    }
}

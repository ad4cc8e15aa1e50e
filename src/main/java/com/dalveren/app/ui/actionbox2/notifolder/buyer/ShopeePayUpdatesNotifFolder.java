/*
 * Defines a pay-updates folder as one shared instance with action type 51 and matching route and
 * type names. It opens its screen directly from any activity.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;

import org.jetbrains.annotations.NotNull;

public final class ShopeePayUpdatesNotifFolder extends BuyerNotifFolder {
    @NotNull
    public static final ShopeePayUpdatesNotifFolder INSTANCE = new ShopeePayUpdatesNotifFolder();

    @Override
    public final Intent createActivityIntent(Activity activity) {
        // Unlike the inherited behavior, the folder screen opens directly whatever the calling
        // activity is, with no redirect through the home activity.
        Intent intent = new Intent(activity, ActionBoxActivity_.class);
        intent.putExtra("actionType", 51);
        return intent;
    }

    @Override
    public final FolderItemView createView(@NotNull Context context) {
        return null;
    }

    @Override
    public final int getTitleResId() {
        return R.string.spp_notification_page_tips;
    }

    @Override
    public final int getActionType() {
        return 51;
    }

    @Override
    @NotNull
    public final String getTrackingName() {
        return "ab_shopeepay_updates";
    }

    @Override
    @NotNull
    public final String getRouteName() {
        return "shopeepay_updates";
    }

    @Override
    public final int getEmptyTitleRes() {
        return R.string.sp_no_wallet_yet;
    }

    @Override
    @NotNull
    public final String getTypeName() {
        return "shopeepay_updates";
    }

    /**
     * Answers true even though this is not a PromotionNotifFolder, overriding the base class's
     * instanceof check.
     */
    @Override
    public final boolean isPromotionFolder() {
        return true;
    }
}

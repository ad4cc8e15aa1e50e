/*
 * Describes one notification folder. Subclasses supply its action type, title and empty-state
 * resources, route and tracking names, and the row view. The base class loads the folder's
 * notifications through the app's interactor, keyed by the action type. It also builds a fallback
 * intent that opens the home activity with a redirect to the folder's route.
 */
package com.dalveren.app.ui.actionbox2.notifolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.PromotionNotifFolder;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.StringUtil;

import org.jetbrains.annotations.NotNull;

public abstract class NotifFolder {
    public abstract Intent createActivityIntent(Activity activity);

    public abstract FolderItemView createView(@NotNull Context context);

    public abstract int getActionType();

    public int getEmptyIconRes() {
        return R.drawable.ic_notifolder_empty;
    }

    public abstract int getEmptyTitleRes();

    @NotNull
    public abstract String getRouteName();

    @NotNull
    public abstract String getTypeName();

    public abstract int getTitleResId();

    @NotNull
    public abstract void onInitialize();

    @NotNull
    public abstract String getTrackingName();

    public final void loadFolderItems(long id) {
        NotiInteractor notiInteractor = ShopeeApplication.getInstance().appComponent.notiInteractor();
        int actionType = getActionType();
        // Only the id and the action type vary here; the other arguments are fixed.
        notiInteractor.fetchNotifications(id, 10, actionType, -1);
    }

    public boolean isPromotionFolder() {
        return this instanceof PromotionNotifFolder;
    }

    @NotNull
    public final Intent createRedirectIntent() {
        Intent intent = new Intent(ShopeeApplication.getInstance(), HomeActivity_.class);
        intent.setFlags(67108864);
        // Example: with route name promotion, the path /native/NOTIFICATION_FOLDER?type=promotion
        // is encoded and appended after home?apprl= in the redirect extra.
        intent.putExtra("redirect", new StringBuilder("home?apprl=").append(StringUtil.encodeUrl(new StringBuilder().append("/native/NOTIFICATION_FOLDER?type=").append(getRouteName()).toString())).toString());
        return intent;
    }
}

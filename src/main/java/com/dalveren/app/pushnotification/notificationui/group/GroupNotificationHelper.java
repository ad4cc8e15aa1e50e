/*
 * Picks the notification sound from the enabled sound configs held by the app component.
 * getCurrentGroupItem reads the stored sound id from the prefs and passes it to findGroupItem.
 * That method falls back to the first enabled entry when the id is "-1", matches nothing, or names
 * a sound whose file is not downloaded.
 */
package com.dalveren.app.pushnotification.notificationui.group;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;

import java.util.List;

public final class GroupNotificationHelper {
  public static ShopeeNotificationSound findGroupItem(String localPath) {
    List<ShopeeNotificationSound> groupItemList = getGroupItems();
    // With no enabled sounds the result is null, so callers must handle having no sound at all.
    if (groupItemList.isEmpty()) {
      return null;
    }

    // default
    if (localPath.equals("-1")) {
      return groupItemList.get(0);
    }

    // 1. match localPath exactly
    for (ShopeeNotificationSound item : groupItemList) {
      if (item.id.equals(localPath)
          && item.isDownloaded(ShopeeApplication.getInstance().appComponent.fileStorage())) {
        return item;
      }
    }

    // 2. not match exactly, choose default
    return groupItemList.get(0);
  }

  public static List<ShopeeNotificationSound> getGroupItems() {
    return ShopeeApplication.getInstance().appComponent.notiSoundConfigStore().getEnabledSoundConfigs();
  }

  public static ShopeeNotificationSound getCurrentGroupItem() {
    String localPath =
        ShopeeApplication.getInstance().appComponent.notiSoundPrefs().getSoundIdPref();

    return findGroupItem(localPath);
  }
}

/*
 * Manages notification badge state across two ORMLite tables and a per-category count map. The
 * tables are the notification DAO reached through NotiCountWriter's NotiDaoStore and the
 * action-required DAO from ActionRequiredStore. The count map is kept by NotiCountWriter in a JSON
 * map preference. Clearing and deleting remove rows filtered by the ar_cate column, and by id for
 * single deletes, from one or both tables, then may adjust the stored count. Unread and badge
 * queries default to the action types of the buyer notification folders. Database errors inside
 * the try blocks are logged and not rethrown.
 */
package com.dalveren.app.data.store.noti;

import android.util.SparseIntArray;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.ActionRequiredStore;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo;
import com.dalveren.app.database.orm.dao.OrmDao;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder;
import com.dalveren.app.util.datastore.JsonMapPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotiBadgeRepository {
  /**
   * Shared source of the default category id list used when callers pass no categories.
   */
  @NotNull public static final DefaultCategories defaults = new DefaultCategories();

  @NotNull public final NotiCountWriter dao;

  @NotNull public final ActionRequiredStore store;

  @NotNull public final NotiStore settings;

  /** ctime of the latest notification received over TCP (0 when it had none). */
  @NotNull public final AtomicInteger latestCtime = new AtomicInteger();

  public NotiBadgeRepository(
      @NotNull NotiCountWriter dao,
      @NotNull ActionRequiredStore actionRequiredStore,
      @NotNull NotiStore settings) {
    this.dao = dao;
    this.store = actionRequiredStore;
    this.settings = settings;
  }

  /**
   * Always deletes the category's rows from the notification table. clearCount then writes a zero
   * count, and clearStore also deletes the matching action-required rows. A failed delete is
   * logged, and the later steps still run.
   */
  public final void clearCategory(int notiCategory, boolean clearCount, boolean clearStore) {
    BaseDao notiDao = (OrmDao) this.dao.store.notiDao.getValue();
    Objects.requireNonNull(notiDao);
    try {
      DeleteBuilder builder = notiDao.getDao().deleteBuilder();
      builder.where().eq("ar_cate", notiCategory);
      builder.delete();
    } catch (Exception e) {
      AppLogger.logException(e);
    }
    if (clearCount) {
      this.dao.setBadgeCount(notiCategory, 0);
    }

    if (clearStore) {
      BaseDao actionRequiredDao = this.store.getActionRequiredDao();
      Objects.requireNonNull(actionRequiredDao);
      try {
        DeleteBuilder builder = actionRequiredDao.getDao().deleteBuilder();
        builder.where().eq("ar_cate", notiCategory);
        builder.delete();
      } catch (Exception e) {
        AppLogger.logException(e);
      }
    }
  }

  @NotNull
  public final SparseIntArray getUnreadCounts(@Nullable List<Integer> category) {
    // A null list falls back to the action types of the buyer notification folders.
    if (category == null) {
      DefaultCategories defaultCategories = defaults;
      NotiFolderCategory folder = NotiFolderCategory.SHOPEEPAY;
      category = defaultCategories.getDefaultCategoryIds();
    }
    ActionRequiredStore actionRequiredStore = this.store;
    Objects.requireNonNull(actionRequiredStore);
    SparseIntArray counts = new SparseIntArray();
    Iterator<Integer> iterator = category.iterator();
    while (iterator.hasNext()) {
      int id = iterator.next().intValue();
      // Each id gets its count from ActionRequiredStore. An id repeated in the list just
      // overwrites its earlier entry with the same key.
      counts.put(id, actionRequiredStore.getUnreadCount(id));
    }
    return counts;
  }

  @NotNull
  public final NotiBadgeInfo getBadgeInfo(@Nullable Integer folderId) {
    DefaultCategories defaultCategories = defaults;
    NotiFolderCategory folder = NotiFolderCategory.SHOPEEPAY;
    List<Integer> notificationCategories = defaultCategories.getDefaultCategoryIds();
    ActionRequiredStore actionRequiredStore = this.store;
    // A missing folder id is looked up as -1, and that lookup's result is discarded below.
    int id = folderId != null ? folderId.intValue() : -1;
    BaseDao actionRequiredDao = actionRequiredStore.getActionRequiredDao();
    Objects.requireNonNull(actionRequiredDao);
    int notificationsCount;
    try {
      SettingConfigStore settingConfigStore =
          ShopeeApplication.getInstance().appComponent.settingConfigStore();
      QueryBuilder builder = actionRequiredDao.getDao().queryBuilder();
      Where where = builder.where();
      where.in("ar_cate", notificationCategories);
      // leave out buyer rating notifications when that feature is off
      if (!settingConfigStore.buyerRatingEnabled()) {
        where.and().ne("ar_cate", 7);
      }
      // The query fetches at most 200 rows, so the badge count is capped: 350 matching rows give
      // 200.
      builder.limit((long) 200);
      notificationsCount = builder.query().size();
    } catch (Exception e) {
      AppLogger.logException(e);
      // If the query fails, the badge reports zero notifications instead of propagating the error.
      notificationsCount = 0;
    }

    Integer folderCount = actionRequiredStore.getUnreadCount(id);
    // Folder details exist only when a folder id was given. A null unread count for it becomes 0.
    NotiFolderInfo folderCounts =
        folderId != null
            ? new NotiFolderInfo(folderId.intValue(), folderCount != null ? folderCount.intValue() : 0)
            : null;

    // The capped row count fills both of the first two NotiBadgeInfo fields, and the third is
    // always 0.
    return new NotiBadgeInfo(notificationsCount, notificationsCount, 0, folderCounts);
  }

  /**
   * Deletes the row matching both category and id from each table. It returns true only if the
   * action-required table lost a row. The stored count is decremented only when the notification
   * table lost a row and updateBadge is true.
   */
  public final boolean deleteNotification(long notiId, int category, boolean updateBadge) {
    BaseDao notiDao = (OrmDao) this.dao.store.notiDao.getValue();
    Objects.requireNonNull(notiDao);
    int deleted;
    try {
      DeleteBuilder builder = notiDao.getDao().deleteBuilder();
      builder.where().eq("ar_cate", category).and().eq("id", notiId);
      deleted = builder.delete();
    } catch (Exception e) {
      AppLogger.logException(e);
      // -1 marks a failed delete so the check below treats it like zero rows deleted.
      deleted = -1;
    }
    boolean deletedFromNotiDao = deleted > 0;

    BaseDao actionRequiredDao = this.store.getActionRequiredDao();
    Objects.requireNonNull(actionRequiredDao);
    boolean deletedFromStore;
    try {
      DeleteBuilder builder = actionRequiredDao.getDao().deleteBuilder();
      builder.where().eq("ar_cate", category).and().eq("id", notiId);
      deletedFromStore = builder.delete() > 0;
    } catch (Exception e) {
      AppLogger.logException(e);
      deletedFromStore = false;
    }

    if (deletedFromNotiDao && updateBadge) {
      NotiFolderCountStore countStore = this.dao.cache;
      Objects.requireNonNull(countStore);
      int currentCount;
      // This uses the same class-level lock as NotiCountWriter.setBadgeCount, so the read does not
      // interleave with a write of the map.
      synchronized (NotiFolderCountStore.class) {
        JsonMapPreference countPref = countStore.getFolderCountStore();
        Integer key = category;
        Map counts = countPref.cache;
        // The map is loaded lazily from the preference on first access and kept in the
        // preference's cache field.
        if (counts == null) {
          counts = (Map) countPref.preference.getValue();
          countPref.cache = counts;
        }
        Integer count = (Integer) counts.get(key);
        currentCount = count != null ? count.intValue() : 0;
      }
      int newCount = currentCount - 1;
      // The count is clamped at zero: a stored 0 gives -1, which is written as 0, and a missing
      // entry is treated as 0.
      this.dao.setBadgeCount(category, newCount >= 0 ? newCount : 0);
    }

    return deletedFromStore;
  }

  /**
   * Builds the default category list on each call from the buyer notification folders.
   */
  public static final class DefaultCategories {
    @NotNull
    public final List<Integer> getDefaultCategoryIds() {
      BuyerNotifolderUtils instance = BuyerNotifolderUtils.INSTANCE;
      Iterable<BuyerNotifFolder> folders = BuyerNotifolderUtils.buyerNotifications;
      // collectionSizeOrDefault uses the folder count as the capacity when it is a Collection,
      // otherwise 10.
      List<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(folders, 10));

      for (BuyerNotifFolder folder : folders) {
        ids.add(Integer.valueOf(folder.getActionType()));
      }

      return ids;
    }
  }
}

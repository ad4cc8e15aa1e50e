/*
 * Implements the contact feature's module contract by delegating to app services. Name, flag and
 * removal updates are posted on shared event objects from the network event bus, sync diffs go
 * through ContactSyncHelper, and phone checks go to PhoneNumberValidator. Contacts permission is
 * read from a stored setting or from the runtime check, depending on the Android version.
 */
package com.dalveren.app.sdk.modules.contactModules;

import android.content.Context;
import android.os.Build;

import com.ixtefen.andriod.appkit.eventbus.AppEvents;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.GetContactInteractor;
import com.dalveren.app.network.processors.data.ResponseData;
import com.dalveren.app.ui.follow.following.ContactSyncHelper;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.dalveren.friendcommon.external.module.ContactMeta;
import com.dalveren.lib.integrate.config.HostValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class ContactModule implements com.dalveren.friendcommon.external.module.ContactModule {
  @NotNull
  public NetworkEventBus eventBusHolder;
  public GetContactInteractor followInteractor;
  @NotNull
  public SettingStore permissionStore;
  @NotNull
  public DataStore settingStore;

  public ContactModule(@NotNull NetworkEventBus eventBusHolder, @NotNull DataStore settingStore, @NotNull SettingStore permissionStore, GetContactInteractor followInteractor) {
    this.eventBusHolder = eventBusHolder;
    this.settingStore = settingStore;
    this.permissionStore = permissionStore;
    this.followInteractor = followInteractor;
  }

  @Override
  public final void removeContact(String phone) {
    // The event object is shared and reused, so its data is overwritten before each post.
    AppEvents.ContactRemoveEvent event = eventBusHolder.getInstance().contactRemoveEvent;
    event.data = phone;
    event.post();
  }

  @Override
  public final boolean isSyncing() {
    boolean syncing;
    if (Build.VERSION.SDK_INT < 23) {
      // Below API 23 there are no runtime permissions, so the stored contacts-access flag stands
      // in for the check.
      syncing = permissionStore.hasContactsAccess();
    } else {
      // 0 is PackageManager.PERMISSION_GRANTED, so this is true only while READ_CONTACTS is
      // granted.
      syncing = androidx.core.content.ContextCompat.checkSelfPermission(ShopeeApplication.instance, "android.permission.READ_CONTACTS") == 0;
    }
    return syncing;
  }

  @Override
  public final void saveContactName(String phone, String contactName) {
    AppEvents.ContactNameEvent event = eventBusHolder.getInstance().contactNameEvent;
    event.data = new ResponseData<>(1, phone, new ContactResultInfo(contactName, 0, false));
    event.post();
  }

  @Override
  public final void setContactFlag(String contact, boolean flag) {
    AppEvents.ContactFlagEvent event = eventBusHolder.getInstance().contactFlagEvent;
    event.data = new ContactResultInfo(contact, 0, flag);
    event.post();
  }

  @Override
  @NotNull
  public final List<String> buildContactDiff(@NotNull ArrayList<ContactMeta> contacts, @NotNull List<ContactMeta> list, @NotNull List<ContactMeta> list2, @NotNull List<ContactMeta> list3, String str, boolean flag, int i) {
    ArrayList<String> newLists = new ArrayList<>();
    if (com.chinanetcenter.wcs.android.entity.c.i(list2)) {
      // When the check passes, list2 must be an ArrayList at runtime, or this cast throws
      // ClassCastException.
      Iterator<ContactMeta> it = ((ArrayList<ContactMeta>) list2).iterator();
      while (it.hasNext()) {
        newLists.add(it.next().key);
      }
    }
    ArrayList<String> removeLists = new ArrayList<>();
    if (com.chinanetcenter.wcs.android.entity.c.i(list3)) {
      Iterator<ContactMeta> it2 = ((ArrayList<ContactMeta>) list3).iterator();
      while (it2.hasNext()) {
        removeLists.add(it2.next().key);
      }
    }
    return ContactSyncHelper.syncContacts(contacts, list, newLists, removeLists, followInteractor, i, flag, str, eventBusHolder);
  }

  @Override
  public final boolean hasContact(String str) {
    // The answer is whether str is a valid phone number; no stored contacts are looked up.
    return PhoneNumberValidator.isValidPhoneNumber(str);
  }

  @Override
  @NotNull
  public final String getContactStoreName(@NotNull Context context, String countryCode) {
    return PhoneNumberValidator.INSTANCE.getStoreName(context, countryCode, PhoneNumberValidator.INSTANCE.getSkipMode());
  }

  @Override
  public final void clearCache() {
    ContactSyncHelper.clearContactCache(eventBusHolder);
  }

  @Override
  @NotNull
  public final List<Long> getContactIds() {
    // Always Kotlin's shared immutable empty list, so callers must not add to it.
    return EmptyList.INSTANCE;
  }

  @Override
  public final boolean isContactBlocked(@NotNull String countryCode) {
    return HostValidator.isBlocked(countryCode);
  }

  @Override
  @NotNull
  public final String getNormalizedNumber(String str) {
    return PhoneNumberValidator.INSTANCE.normalize(str);
  }

}

/*
 * Serves one of two objects, chosen by the variant fixed at construction. Variant 0 looks up the
 * phone-contact service and returns its contact store, or an empty store. Any other value builds a
 * notification list store. The owner must be an AppUserModule for 0 and an application provider
 * otherwise, or get() throws ClassCastException.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.EmptyContactStore;
import com.dalveren.app.pushnotification.NotificationListStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi;
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;

import java.util.Objects;

import javax.inject.Provider;

public final class ContactStoreFactory implements Provider {
    public final int variant;
    public final Object owner;

    public ContactStoreFactory(Object obj, int i) {
        this.variant = i;
        this.owner = obj;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                Objects.requireNonNull((AppUserModule) this.owner);
                PhoneContactApi phoneContactApi = ServiceRouter.INSTANCE.getService(ShopeeApplication.getInstance().moduleContext, PhoneContactApi.class);
                BaseInterface shopeeContactStore = phoneContactApi != null ? phoneContactApi.getShopeeContactStore(ShopeeApplication.getInstance().getApplicationContext()) : null;
                // Both a missing service and a null store fall back to EmptyContactStore, so this
                // branch never returns null.
                return shopeeContactStore == null ? new EmptyContactStore() : shopeeContactStore;
            default:
                // Asks the owner provider for the application on each call, so every get() builds
                // a new list store.
                return new NotificationListStore((ShopeeApplication) ((Provider) this.owner).get());
        }
    }
}

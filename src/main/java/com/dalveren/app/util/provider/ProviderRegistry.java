package com.dalveren.app.util.provider;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BadgeCountClearedStore;
import com.dalveren.core.datastore.DataStoreHolder;
import com.dalveren.core.datastore.KeyValueStoreFactory;
import com.dalveren.core.datastore.config.DataStoreConfig;

/**
 * The app's shared lazy providers. Each value is created on first use (see LaunchTask), after the
 * datastore factory has been registered.
 */
public final class ProviderRegistry {
    /** The store that remembers whether the launcher badge count was cleared. */
    public static final LazyProvider<BadgeCountClearedStore> badgeStoreProvider = new LazyProvider<>(unit -> {
        KeyValueStoreFactory factory = DataStoreHolder.INSTANCE.getFactory();
        if (factory == null) {
            throw new IllegalStateException("need to initialize first");
        }
        return new BadgeCountClearedStore(factory.create(ShopeeApplication.getInstance().moduleContext,
                new DataStoreConfig("badgeCountStore", 1, null, null)));
    });

    private ProviderRegistry() {
    }
}

/*
 * Reports whether a permission was requested before by reading the boolean stored under the
 * permission name plus "_permissionRequestedOnce_preference". A null name or an unset key gives
 * false.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class PermissionRequestStore extends BaseDataStore {
    public PermissionRequestStore(@NotNull KeyValueStore store) {
        super(store);
    }

    public final boolean hasRequestedPermissionOnce(String str) {
        if (str == null) {
            return false;
        }
        return mDataStore.getBoolean(str + "_permissionRequestedOnce_preference", false);
    }
}

/*
 * A ready-made toast addon wired to ToastProviderImpl, the provider type both bridges cast to.
 */
package com.dalveren.addon.toast.impl;

import com.dalveren.addon.toast.ToastAddon;

public final class DefaultToastAddon extends ToastAddon {
    public DefaultToastAddon() {
        super(new ToastProviderImpl());
    }
}

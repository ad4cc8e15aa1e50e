/*
 * Supplies the web bridge with its single toast handler, built over the owning addon's provider.
 */
package com.dalveren.addon.toast;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.addon.toast.bridge.web.ToastWebModule;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.List;

public final class ToastModuleList extends BridgeModuleProvider {
    @Override
    @NotNull
    public final List<BridgeHandler> getModules() {
        // Each call builds a new ToastWebModule from the stored context and the provider read from
        // the addon at that moment, so a provider swapped on the addon reaches modules built
        // afterwards.
        return Collections.singletonList(new ToastWebModule(this.context, this.toastAddon.provider));
    }

    public final Context context;
    public final ToastAddon toastAddon;

    public ToastModuleList(@NonNull ToastAddon toastAddon, @NonNull Context context) {
        this.toastAddon = toastAddon;
        this.context = context;
    }
}

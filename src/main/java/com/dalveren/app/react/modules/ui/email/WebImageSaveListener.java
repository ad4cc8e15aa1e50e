/*
 * Carries image-save events from the network event bus back to EmailComposerModule. register and
 * unregister subscribe eventHandler under one event name and bus type. Each event carries a Pair
 * of Booleans that decides how the module's pending promise is finished.
 */
package com.dalveren.app.react.modules.ui.email;

import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;

import java.util.Objects;

public final class WebImageSaveListener implements Registrable {
    public final EventHandler eventHandler = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event) {
            // first is read as whether the save was handled and second as whether it succeeded;
            // both are unboxed, so each must be a non-null Boolean.
            Pair result = (Pair) event.data;
            EmailComposerModule module = WebImageSaveListener.this.module;
            Objects.requireNonNull(module);
            boolean handled = (Boolean) result.first;
            boolean saved = (Boolean) result.second;
            Promise promise = module.pendingPromise;
            // Ignored when no promise is pending or the event is unhandled; handled but unsaved
            // resolves status 1, and handled and saved opens the composer on the UI thread with
            // that promise.
            if (promise != null && handled) {
                if (!saved) {
                    module.resolveStatus(promise);
                } else {
                    UiThreadUtil.runOnUiThread(new OpenEmailComposerTask(module, promise));
                }
            }
        }
    };
    public final EmailComposerModule module;

    @Override
    public final void register() {
        // The same name and bus type as in unregister, so removal matches this subscription.
        EventBus.register("WEB_IMAGE_SAVE", this.eventHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public final void unregister() {
        EventBus.unregister("WEB_IMAGE_SAVE", this.eventHandler, EventBus.BusType.NETWORK_BUS);
    }

    public WebImageSaveListener(final EmailComposerModule module) {
        this.module = module;
    }
}

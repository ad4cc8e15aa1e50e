/*
 * Singleton helper whose registerEntryPoint posts the WHATSAPP_CHECK_ENTRY_POINT event with a new
 * EventReceiver on the application's event bus. entryPointRegistered is an atomic flag that starts
 * false.
 */
package com.dalveren.app.ui.auth2.whatsapp.helper;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.application.ShopeeApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class WhatsappEntryHelper {
    @NotNull
    public static final WhatsappEntryHelper INSTANCE = new WhatsappEntryHelper();
    @NotNull
    public static final AtomicBoolean entryPointRegistered = new AtomicBoolean(false);

    public static void registerEntryPoint() {
        ShopeeApplication.getInstance().appComponent.eventBus().postEvent("WHATSAPP_CHECK_ENTRY_POINT", new EventReceiver());
    }
}

/*
 * Connects server push messages to the UI. A push with the refresh code is parsed and runs the
 * refresh callback registered for its page. Outgoing messages go to the React Native JavaScript
 * side and the in-app popup updater, and badge counts fire on the shared badge event. Both
 * collaborators are looked up at construction, so the application and React components must be
 * ready first.
 */
package com.dalveren.app.serviceimpl;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixtefen.andriod.appkit.eventbus.BusEvents;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.dynamic.refresh.NotiDynamicUIRefreshData;
import com.dalveren.app.dynamic.refresh.RefreshCallback;
import com.dalveren.app.dynamic.refresh.RefreshRegistry;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.native_home.popup.PopupManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.dynamic.utils.GsonHolder;
import com.ixbevo.merge_common.services.MessageService;
import com.ixbevo.merge_common.services.message.PushMessage;

import org.jetbrains.annotations.NotNull;

public final class NotiServiceImpl implements MessageService {
    @NotNull
    public final NetworkEventBus eventBusHolder = ShopeeApplication.getInstance().appComponent.eventBus();
    @NotNull
    public final ReactInstanceManager reactInstanceManager = ReactManager.getInstance().appComponent.reactInstanceManager();

    @Override
    public final void setMessageListener(PushMessage pushMessage) {
        // Only notiCode 84 is handled; every other push is ignored here.
        if (pushMessage.notiCode == 84) {
            String content = pushMessage.content;
            NotiDynamicUIRefreshData notiDynamicUIRefreshData = null;
            boolean isEmpty;
            // Null or empty content skips parsing, so no page is refreshed.
            if (content == null || content.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                try {
                    notiDynamicUIRefreshData = GsonHolder.gson.fromJson(content, NotiDynamicUIRefreshData.class);
                } catch (Exception e) {
                    SdkUtil.logErrorPrefixedThrowable("IDynamicPageRefresh", "fromJson, error", e);
                }
            }
            if (notiDynamicUIRefreshData != null) {
                String pageId = notiDynamicUIRefreshData.getPageId();
                if (pageId != null) {
                    RefreshRegistry refreshRegistry = RefreshRegistry.instance;
                    // Callbacks are keyed by page id in the static registry; a page with no
                    // callback is skipped without error.
                    RefreshCallback refreshCallback = RefreshRegistry.callbacks.get(pageId);
                    if (refreshCallback != null) {
                        refreshCallback.refresh();
                    }
                }
            }
        }
    }

    @Override
    public final void sendMessage(String str, @NotNull JsonObject payload) {
        // The emit and the popup update are independent: a missing React context skips only the
        // emit, and a null str skips only the popup update.
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager;
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                if (emitter != null) {
                    // The payload is sent as a JSON string, so JavaScript listeners must parse it.
                    emitter.emit("didReceiveServerEvent", payload.toString());
                }
            }
        }
        if (str != null) {
            PopupManager.inAppUpdater.updateInAppPopupMsg(str, payload);
        }
    }

    @Override
    public final void setBadgeCount(int i) {
        // Only the count is meaningful; the other fields are zeros and null, and the shared
        // event's data is overwritten on each call.
        NotiBadgeInfo notiBadgeInfo = new NotiBadgeInfo(i, 0, 0, null);
        BusEvents.Event eventBus = this.eventBusHolder.getInstance().notiBadgeEvent;
        eventBus.data = notiBadgeInfo;
        eventBus.fire();
    }

    @Override
    public final void clearMessageListener() {
        androidx.cardview.AppSessionState.e = true;
    }
}

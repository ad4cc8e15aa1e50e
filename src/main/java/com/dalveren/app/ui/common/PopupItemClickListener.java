/*
 * Click handler for one ActionPopup item: it reports the item's index to the web page that opened
 * the popup, then closes the popup.
 */
package com.dalveren.app.ui.common;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.ui.webview.WebPopupCallback;
import com.dalveren.app.web.WebEvent;

public final class PopupItemClickListener implements View.OnClickListener {
    public final ActionPopup popup;
    public final ActionPopup.PopupItem item;

    public PopupItemClickListener(ActionPopup actionPopup, ActionPopup.PopupItem popupItem) {
        this.popup = actionPopup;
        this.item = popupItem;
    }

    @Override
    public final void onClick(View view) {
        ActionPopup.PopupCallback popupCallback = this.popup.callback;
        if (popupCallback != null) {
            ActionPopup.PopupItem popupItem = this.item;
            // The callback must be a WebPopupCallback; the callbackId from its event routes the
            // answer to the waiting page request. Example: index 2 sends {"btnIndexTapped":2}.
            WebPopupCallback webPopupCallback = (WebPopupCallback) popupCallback;
            String callbackId = ((WebEvent) webPopupCallback.event).callbackId;
            // Reports the tapped item index back to the web page
            JsonObject result = new JsonObject();
            result.addProperty("btnIndexTapped", popupItem.index);
            ((BridgeWebView) webPopupCallback.owner.page.bridge).sendResponse(callbackId, result);
        }
        // Dismissal runs even with no callback, and it reaches ActionPopup.onDismiss and so any
        // dismissListener.
        this.popup.window.dismiss();
    }
}

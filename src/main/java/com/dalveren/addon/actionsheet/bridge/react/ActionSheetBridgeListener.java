/*
 * Adapts action sheet events to a React bridge callback, resolving it once per event with an
 * ActionSheetResponse.
 */
package com.dalveren.addon.actionsheet.bridge.react;

import com.dalveren.addon.actionsheet.ActionSheetCallback;
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

public final class ActionSheetBridgeListener implements ActionSheetCallback {
    public ActionSheetBridgeListener(final BridgeCallback<ActionSheetResponse> callback) {
        this.callback = callback;
    }

    @Override
    public final void onIndexSelected(final int index) {
        this.callback.resolve(new ActionSheetResponse(index));
    }

    @Override
    public final void onCancel() {
        // Cancel resolves rather than rejects, so the receiver tells it apart from a tap only by
        // the index -1.
        this.callback.resolve(new ActionSheetResponse(-1));
    }

    public final BridgeCallback<ActionSheetResponse> callback;
}

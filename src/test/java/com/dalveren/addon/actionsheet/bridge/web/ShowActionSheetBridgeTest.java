package com.dalveren.addon.actionsheet.bridge.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.dalveren.addon.actionsheet.ActionSheetBase;
import com.dalveren.addon.actionsheet.ActionSheetCallback;
import com.dalveren.addon.actionsheet.proto.ActionSheetItem;
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowActionSheetBridgeTest {

    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<ActionSheetCallback> callbacks = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void tapAndCancelAnswerTheCallsThatOpenedTheirSheets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActionSheetBase addon = new ActionSheetBase((ctx, request, callback) -> {
            Dialog dialog = new Dialog(ctx);
            dialog.show();
            dialogs.add(dialog);
            callbacks.add(callback);
            return dialog;
        }) { };
        BridgeHandler bridge = addon.createBridge(context).getModules().get(0);
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        bridge.onAttachView(new WebView(context), page);
        ActionSheetRequest request = new ActionSheetRequest(
                Arrays.asList(new ActionSheetItem(0, "Share"), new ActionSheetItem(0, "Report")), "More");

        assertEquals("showActionSheet", bridge.getModuleName());
        bridge.onBridgeCalled("a", request);
        bridge.onBridgeCalled("b", request);
        callbacks.get(1).onIndexSelected(1);
        callbacks.get(0).onCancel();

        assertFalse(dialogs.get(0).isShowing());
        assertTrue(dialogs.get(1).isShowing());
        assertTrue(page.awaitJson(1).contains("\"responseId\":\"b\",\"responseData\":{\"btnIndexTapped\":1}"));
        assertTrue(page.awaitJson(2).contains("\"responseId\":\"a\",\"responseData\":{\"btnIndexTapped\":-1}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestWithoutItemsOpensNoSheet() {
        Context context = RuntimeEnvironment.getApplication();
        ActionSheetBase addon = new ActionSheetBase((ctx, request, callback) -> {
            callbacks.add(callback);
            return new Dialog(ctx);
        }) { };
        BridgeHandler bridge = addon.createBridge(context).getModules().get(0);

        bridge.onBridgeCalled("a", new ActionSheetRequest(new ArrayList<>(), "t"));

        assertTrue(callbacks.isEmpty());
    }
}

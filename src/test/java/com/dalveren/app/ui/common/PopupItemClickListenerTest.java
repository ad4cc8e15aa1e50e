package com.dalveren.app.ui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.dalveren.app.ui.home.HomeView;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.ui.webview.WebPopupCallback;
import com.dalveren.app.web.WebEvent;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupItemClickListenerTest {

    /** A tapped item answers the web page's call with its index and closes the popup; with no callback it only closes. */
    @Test
    public void tapAnswersThePageAndDismisses() {
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        BridgeWebView page = new BridgeWebView(activity, "https://example.test/", null, null);
        WebEvent event = new WebEvent();
        event.callbackId = "cb7";
        WebPopupCallback callback = new WebPopupCallback();
        callback.event = event;
        callback.owner = new WebPopupCallback.Owner();
        callback.owner.page = new WebPopupCallback.Page();
        callback.owner.page.bridge = page;
        ActionPopup.PopupItem item = new ActionPopup.PopupItem();
        item.index = 2;

        ActionPopup popup = show(activity);
        popup.callback = callback;
        new PopupItemClickListener(popup, item).onClick(null);
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb7") && script.contains("\"btnIndexTapped\":2"));
        assertFalse(popup.window.isShowing());

        ActionPopup bare = show(activity);
        new PopupItemClickListener(bare, item).onClick(null);
        assertFalse(bare.window.isShowing());
    }

    /** A page's screen; its component fills nothing in. */
    public static class Host extends Activity implements ComponentProvider {
        @Override
        public Object getComponent() {
            return Proxy.newProxyInstance(HomeView.class.getClassLoader(), new Class<?>[] {HomeView.class}, (proxy, method, args) -> null);
        }
    }

    private static ActionPopup show(Activity activity) {
        ActionPopup popup = new ActionPopup(activity);
        popup.window.setContentView(new View(activity));
        popup.window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.window.isShowing());
        return popup;
    }
}

/*
 * Handles the response to the ShopeePay logout command. parseResponse decodes the bytes into a
 * ResponseShopeepayLogout keyed by its own request id; onResponse marks that id received and, on a
 * missing or non-zero error code, posts LOGOUT_FAIL with the code. On success it records the
 * logout time, clears the stored user id, tokens and login email, deactivates any live-chat
 * intervention, posts LOGOUT_SUCCESS on the network bus and tells the SDK the user is logged out.
 * A null message is ignored.
 */
package com.dalveren.app.network.processors.spp;

import android.util.Pair;

import com.google.android.play.core.assetpacks.b1;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.TokenStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.sdk.livechat.interv.LiveChatIntervention;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseShopeepayLogout;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.EventBus;
import com.dalveren.sdk.event.SdkEventData;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class LogoutProcessor extends BaseSppProcessor {

    /**
     * Stores that a successful logout clears; taken from the application component on each success
     * rather than held by the processor.
     */
    public static final class LogoutDependencies {
        @NotNull
        public final TokenStore tokenStore;
        @NotNull
        public final UserLoginStore sessionStore;

        public LogoutDependencies(@NotNull TokenStore tokenStore, @NotNull UserLoginStore userLoginStore) {
            this.tokenStore = tokenStore;
            this.sessionStore = userLoginStore;
        }
    }

    @Override
    @NotNull
    public final Pair<String, ResponseShopeepayLogout> parseResponse(byte[] bytes) throws IOException {
        // Null bytes are passed with length 0, so computing the length does not throw.
        ResponseShopeepayLogout responseShopeepayLogout = NetworkSerializers.wire.parseFrom(bytes, 0, bytes != null ? bytes.length : 0, ResponseShopeepayLogout.class);
        return new Pair<>(responseShopeepayLogout.requestid, responseShopeepayLogout);
    }

    @Override
    public final void onFailure(@NotNull String requestId) {
        // Logout failures go to LOGOUT_FAIL listeners with code -100 rather than to the login flow
        // as in the base class.
        AppEventBus.post("LOGOUT_FAIL", new EventReceiver(Integer.valueOf(-100)), AppEventBus.BusType.NETWORK_BUS);
    }

    @Override
    public final void onResponse(String requestId, Message message) {
        ResponseShopeepayLogout responseShopeepayLogout = (ResponseShopeepayLogout) message;
        boolean failed = false;
        if (responseShopeepayLogout != null) {
            String requestIdValue = responseShopeepayLogout.requestid;
            if (requestIdValue == null) {
                requestIdValue = "";
            }
            markRequestReceived(requestIdValue);
            if (responseShopeepayLogout.errcode == null || responseShopeepayLogout.errcode.intValue() != 0) {
                failed = true;
            }
            if (failed) {
                // Only an explicit 0 is success: a missing errcode is posted as -100, while e.g.
                // errcode 3 is posted as 3.
                int errorCode = responseShopeepayLogout.errcode != null ? responseShopeepayLogout.errcode.intValue() : -100;
                AppEventBus.post("LOGOUT_FAIL", new EventReceiver(Integer.valueOf(errorCode)), AppEventBus.BusType.NETWORK_BUS);
                return;
            }
            LogoutDependencies dependencies = ShopeeApplication.getInstance().appComponent.logoutDependencies();
            UserLoginStore userLoginStore = dependencies.sessionStore;
            userLoginStore.logoutTimeStore.setLogoutTime(System.currentTimeMillis());
            TokenStore tokenStore = dependencies.tokenStore;
            tokenStore.setUserId(0L);
            tokenStore.setBeetalkToken(null);
            tokenStore.setSessionToken(null);
            // The last-user token key is cleared straight through the preferences while holding
            // the token store's lock.
            synchronized (tokenStore) {
                tokenStore.preferences.edit().putString("lastUserBeetalkToken", null).apply();
            }
            tokenStore.setLoginEmail(null);
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append("LiveChatPlugin");
            sb.append("], ");
            sb.append("userDidLogout");
            SpLoggerHelper.logEvent(SpLoggerHelper.TAG, sb.toString(), null, 6);
            LiveChatIntervention liveChatIntervention = b1.j();
            if (liveChatIntervention != null) {
                liveChatIntervention.deactivate();
            }
            // Posted only after the stores are cleared and live chat is deactivated, so listeners
            // see the logged-out state.
            AppEventBus.post("LOGOUT_SUCCESS", new EventReceiver(), AppEventBus.BusType.NETWORK_BUS);
            EventBus eventBus = ShopeeSdk.getInstance();
            JsonObject loginStatus = new JsonObject();
            Boolean loggedIn = Boolean.FALSE;
            loginStatus.addProperty("isLoggedIn", loggedIn);
            // SDK listeners receive {"isLoggedIn": false} under the notifyLoginStatus event.
            eventBus.post("notifyLoginStatus", new SdkEventData(loginStatus));
        }
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_LOGOUT.getValue();
    }
}

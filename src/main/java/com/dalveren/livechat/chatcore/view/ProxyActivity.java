/*
 * Turns an intent from the bubble code into navigation, then closes. onCreate reads the
 * KEY_JUMP_DES extra and picks one branch: 1 opens a chat URL, 2 shows a close-confirmation
 * dialog, 3 opens the feedback page with chat details, 4 opens a page by the React SDK app id, and
 * 5 opens a CSAT link. Navigation goes through the NavigationHandler service from ServiceRouter.
 * The branches call finish after navigating or, for 2, when the dialog ends. The dialog's end-chat
 * path changes shared presenter and cache state, so later bubble taps see the new status.
 */
package com.dalveren.livechat.chatcore.view;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider;
import com.dalveren.livechat.chatcommon.interfaces.nav.NavParams;
import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationHandler;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.util.ChatBotHeaderHelper;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;
import com.dalveren.livechat.chatcore.entity.RNPageParams;
import com.dalveren.livechat.chatcore.network.NetworkClient;
import com.dalveren.livechat.chatcore.network.executor.NetworkExecutor;
import com.dalveren.livechat.chatcore.network.task.ChatEndTask.ChatEndParams;
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter;
import com.dalveren.livechat.chatcore.util.ChatEnvUtil;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.react.sdk.ReactSdkUtils;

import java.util.Objects;

/**
 * Transparent activity that routes to the destination selected by the "KEY_JUMP_DES" extra.
 */
public class ProxyActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.SZChatBot_Theme_Transparent);
        // An empty full-screen frame is the only content; what the user sees is the dialog or the
        // next page.
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent() != null) {
            // A missing extra reads as 0. Like any value outside 1 to 5, it matches no case, so
            // nothing navigates and the activity stays open.
            int des = getIntent().getIntExtra("KEY_JUMP_DES", 0);
            switch (des) {
                case 1:
                    String generateChatUrl = getIntent().getStringExtra("KEY_CHAT_APPRL");

                    if (generateChatUrl == null) {
                        if (!TextUtils.isEmpty(ChatEnvUtil.getEnvironment()) && !"live".equals(ChatEnvUtil.getEnvironment())) {
                            generateChatUrl = "https://chatbot." + ChatEnvUtil.getEnvironment() + "."
                                    + ServiceRouter.instance.getService(ChatAppInfoProvider.class).getAppName();
                        } else {
                            generateChatUrl = "https://chatbot."
                                    + ServiceRouter.instance.getService(ChatAppInfoProvider.class).getAppName();
                        }
                    }
                    NavParams.NavParamsBuilder chatUrlBuilder = new NavParams.NavParamsBuilder();
                    chatUrlBuilder.chatUrl = generateChatUrl;
                    NavParams chatUrlParams = chatUrlBuilder.build();
                    ServiceRouter.instance.getService(NavigationHandler.class).navigate(this, chatUrlParams, null);
                    finish();
                    break;
                case 4:
                    // Navigates by the app id held statically in ReactSdkUtils; no intent extras
                    // are read.
                    String appId = ReactSdkUtils.appId;

                    NavParams.NavParamsBuilder appIdBuilder = new NavParams.NavParamsBuilder();
                    appIdBuilder.id = appId;
                    NavParams appIdParams = appIdBuilder.build();
                    ServiceRouter.instance.getService(NavigationHandler.class).navigate(this, appIdParams, null);
                    finish();
                    break;
                case 3: {
                    NavParams.NavParamsBuilder feedbackBuilder = new NavParams.NavParamsBuilder();
                    feedbackBuilder.page = "LIVE_CHAT_FEEDBACK_DIALOG";
                    NavParams navParamsFeedback = feedbackBuilder.build();

                    // Throws if ChatCore has not been created, before any navigation happens.
                    Objects.requireNonNull(ChatCore.getInstance());
                    String chatKey = getIntent().getStringExtra("KEY_RN_CHAT_KEY");
                    String sessionId = getIntent().getStringExtra("KEY_RN_SESSION_ID");
                    String endBy = getIntent().getStringExtra("KEY_RN_END_BY");
                    String chatBotSessionId = getIntent().getStringExtra("KEY_RN_CHAT_BOT_SESSION_ID");
                    String entry = getIntent().getStringExtra("KEY_RN_ENTRY");
                    String func = getIntent().getStringExtra("KEY_RN_FUNC");
                    // Boolean extras default to false when absent; missing string extras come back
                    // null.
                    boolean withResloved = getIntent().getBooleanExtra("KEY_RN_WITH_RESLOVED", false);
                    String entryPoint = getIntent().getStringExtra("KEY_RN_ENTRY_POINT");
                    boolean ratingChangeable = getIntent().getBooleanExtra("KEY_RATING_CHANGE_ABLE", false);

                    // The extras are passed on unchanged in RNPageParams and serialized with
                    // toJsonObject as the navigation's extra data.
                    ServiceRouter.instance.getService(NavigationHandler.class).navigate(this, navParamsFeedback,
                            new RNPageParams(chatKey, sessionId, endBy, "#0000007F", chatBotSessionId,
                                    entry, func, withResloved, 3, entryPoint, ratingChangeable).toJsonObject());
                    finish();
                    break;
                }
                case 2: {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                    builder.content(ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_close_tip_content));
                    builder.positiveText = ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_close_tip_confirm);
                    builder.negativeText = ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_close_tip_cancel);
                    builder.contentColor = Color.BLACK;
                    builder.cancelable = true;
                    // Back or an outside touch dismisses the dialog without a button, so the proxy
                    // closes too.
                    builder.cancelListener = dialogInterface -> finish();
                    builder.autoDismiss = true;
                    builder.callback = new MaterialDialog.DialogCallback() {

                        @Override
                        public final void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public final void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();

                            ChatCore chatCore = ChatCore.getInstance();
                            ChatBotPresenter chatBotPresenter = chatCore.chatBotPresenter;
                            if (chatBotPresenter != null) {
                                ChatLocalCacheEntity entity = chatBotPresenter.getCachedEntity(chatBotPresenter.sessionKey);

                                // getShowFeedback works as a once-only guard. The first pass sets
                                // it, so a second pass on the same entry goes to the hide branch
                                // instead of ending the chat again. A missing network client or
                                // entry also takes that branch.
                                if (chatBotPresenter.chatNetwork != null && entity != null && !entity.getShowFeedback()) {
                                    entity.setShowFeedback(true);
                                    entity.setShow(false);
                                    chatBotPresenter.stopPolling();
                                    NetworkClient chatNetwork = chatBotPresenter.chatNetwork;
                                    String sessionKey = entity.getSessionKey();
                                    String tokenSuffix = entity.getTokenSuffix();
                                    // The end request's result is not awaited. When the executor
                                    // is null the request is skipped, but the local state below
                                    // still moves to status 50.
                                    androidx.collection.d requestParams = new androidx.collection.d();
                                    NetworkExecutor executor = chatNetwork.chatEndTask;
                                    if (executor != null) {
                                        executor.execute(new ChatEndParams(sessionKey, tokenSuffix), requestParams);
                                    }
                                    // This status 40 check must run before setStatus(50) below, or
                                    // the chat room would never open. The room is opened with end
                                    // reason user and with analytics logging on.
                                    if (chatBotPresenter.chatHost.chatView != null && entity.getStatus() == 40) {
                                        Objects.requireNonNull(ChatCore.getInstance());
                                        chatBotPresenter.chatHost.chatView.openChatRoom(entity.getChatKey(), entity.getSessionId(), "user", entity.getChatbotSessionId(), entity.getEntry(), "redirectBridge", entity.getWithResloved() != null && entity.getWithResloved(), true, entity.getEntryPoint(), entity.getRatingChangeable() != null && entity.getRatingChangeable(), entity.getCsatUrl());
                                    }
                                    // The ended state is written to the presenter's entry and
                                    // saved in the cache store under the current user id. The
                                    // close listener later sees status 50 and resets without a
                                    // dialog.
                                    entity.setStatus(50);
                                    chatBotPresenter.ready = false;
                                    ChatCore.getInstance().getCacheStore().putEntity(ChatEnvUtil.getCurrentUserId(), entity);
                                    chatBotPresenter.recordStatus(entity.getSessionId(), entity.getStatus());
                                    chatBotPresenter.sendTraceLog("calling chat_end");
                                } else {
                                    // With nothing to end, the popup window is hidden through the
                                    // callback's core. The cast again requires the callback to be
                                    // ChatCore.
                                    ChatBotBubbleView bubbleView = chatBotPresenter.chatHost.chatView;
                                    if (bubbleView != null) {
                                        ChatBotBubbleView.ChatBotCallback callback = bubbleView.callback;
                                        if (callback != null) {
                                            ChatCore callbackCore = (ChatCore) callback;
                                            ChatBotPresenter callbackPresenter = callbackCore.chatBotPresenter;
                                            if (callbackPresenter != null) {
                                                callbackPresenter.chatHost.hideWindow();
                                                callbackCore.chatBotPresenter.sendTraceLog("hide chat popup");
                                            }
                                        }
                                        chatBotPresenter.sendTraceLog("hiding chatBot popup");
                                    }
                                }
                                chatCore.chatBotPresenter.sendTraceLog("user confirmed closing popup");
                            }

                            // finish runs whether or not a presenter exists.
                            finish();
                        }
                    };

                    MaterialDialog dialog = new MaterialDialog(builder);
                    dialog.show();

                    break;
                }
                case 5: {
                    String csatUrl = getIntent().getStringExtra("KEY_CSAT_URL");
                    if (!TextUtils.isEmpty(csatUrl)) {
                        try {
                            // Links starting with rn/ open an in-app page. For example,
                            // rn/feedback?score=5 gives path rn/feedback, page feedback, and data
                            // with enterType 3 and score "5".
                            if (csatUrl.startsWith("rn/")) {
                                Uri csatUri = Uri.parse(csatUrl);
                                String pawPageUrl = csatUri.getPath();
                                String page = pawPageUrl.replaceFirst("rn/","");

                                NavParams.NavParamsBuilder pageBuilder = new NavParams.NavParamsBuilder();
                                pageBuilder.page = page;
                                NavParams navParamsFeedback = pageBuilder.build();

                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("enterType", 3);
                                // Query values are added as strings after enterType, so a query
                                // key named enterType replaces the number. getQueryParameter keeps
                                // only the first value of a repeated key.
                                for (String key : csatUri.getQueryParameterNames()) {
                                    jsonObject.addProperty(key, csatUri.getQueryParameter(key));
                                }

                                ServiceRouter.instance.getService(NavigationHandler.class).navigate(this, navParamsFeedback, jsonObject);
                            } else {
                                // Any other non-empty string is opened directly as a chat URL.
                                NavigationHandler navigationHandler = ServiceRouter.instance.getService(NavigationHandler.class);
                                NavParams.NavParamsBuilder urlBuilder = new NavParams.NavParamsBuilder();
                                urlBuilder.chatUrl = csatUrl;
                                navigationHandler.navigate(this, urlBuilder.build(), null);
                            }
                        } catch (Exception e) {
                            // navigation failures are ignored; the proxy still finishes
                        }
                        // finish is reached only for a non-empty URL; an empty one leaves the
                        // activity open.
                        finish();
                    }
                    break;
                }
            }
        }
    }
}

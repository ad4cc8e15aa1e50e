/*
 * Implements the ChatAddon contract for the web chat page. connect shows the chat web service,
 * disconnect closes the hosting activity, and buildMessage handles JSON messages sent from the
 * page. buildMessage parses each message into a SendDataEntity, dispatches on its action string to
 * update the shared token fields in SdkUtil and the state of the ChatCore presenter, and turns the
 * outcome into a ChatProto. The token, suffix and expiry written by one action are read back when
 * a later checkFeedbackHasShow message asks for chat data.
 */
package com.dalveren.livechat.addon.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.appsflyer.internal.l
import com.ixtefen.android.appkit.thread.MainThreadQueue
import com.google.gson.JsonObject
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.addon.chat.proto.ChatProto
import com.dalveren.livechat.chatcommon.http.ChatHttpCallback
import com.dalveren.livechat.chatcommon.interfaces.ChatTokenInterface
import com.dalveren.livechat.chatcommon.interfaces.web.ChatWebInterface
import com.dalveren.livechat.chatcommon.proto.JsonProto
import com.dalveren.livechat.chatcommon.util.ChatUtilSingleton
import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.entity.SendDataEntity
import com.dalveren.livechat.chatcore.entity.SendDataResponseEntity
import com.dalveren.livechat.chatcore.token.ChatTokenRefresher
import com.dalveren.livechat.chatcore.util.ChatEntityMapper
import com.dalveren.react.sdk.ReactSdkUtils
import com.dalveren.sdk.util.SdkUtil

class ChatWebBridge(val appContext: Context) : ChatAddon {
    /**
     * Shows the chat web view through the service router; if no ChatWebInterface service is
     * registered, nothing happens.
     */
    override fun connect(chatAccessUrl: String) {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("url", chatAccessUrl)

        ServiceRouter.getService(ChatWebInterface::class.java)?.show()
    }

    override fun disconnect() {
        // Only an Activity context can be finished; with any other context this method does
        // nothing.
        if (appContext is Activity) {
            // make sure the shared util instance exists before the page is closed
            if (ChatUtilSingleton.instance == null) {
                synchronized(ChatUtilSingleton::class.java) {
                    // Checked again under the lock so that two threads that both saw null do not
                    // each create an instance.
                    if (ChatUtilSingleton.instance == null) {
                        ChatUtilSingleton.instance = ChatUtilSingleton()
                    }
                }
            }
            appContext.finish()
        }
    }

    /**
     * Every path yields a ChatProto: an error entity from ChatCore.errorResponse is copied into it
     * the same way as a success.
     */
    override fun buildMessage(request: String): ChatProto {
        val chatCore = ChatCore.getInstance()
        // Empty input or an uninitialised ChatCore goes straight to the error response without any
        // parsing.
        val response: SendDataResponseEntity = if (!TextUtils.isEmpty(request) && chatCore.isInitialized) {
            try {
                var result = JsonObject()
                val sendData = JsonProto.fromJson(request, SendDataEntity::class.java)
                // Requires the application, a parsed entity and its data payload; any exception
                // thrown while parsing or handling falls through to the same conversion error.
                if (ChatCore.application != null && sendData != null && sendData.data != null) {
                    val presenter = chatCore.chatBotPresenter
                    if (presenter != null) {
                        // Cleared before the action switch, so even an unknown action ends loading
                        // and returns a success with an empty object.
                        presenter.loading = false
                        if ("toggleShow" == sendData.action) {
                            SdkUtil.tokenSuffix = sendData.data.tokenSuffix
                            val chatAccessToken = sendData.data.chatAccessToken
                            val remainTime: Number? = sendData.data.chatAccessTokenRemainTime
                            // A null token leaves the stored token and expiry unchanged, although
                            // the suffix above has already been overwritten.
                            if (chatAccessToken != null) {
                                SdkUtil.chatAccessToken = chatAccessToken
                                if (remainTime != null) {
                                    // remainTime is in seconds; for example, 300 sets the expiry
                                    // to the current time plus 300000 ms.
                                    SdkUtil.tokenExpireTime = System.currentTimeMillis() + remainTime.toInt() * 1000
                                }
                                // The flag is cleared before the refresher thread starts, so a
                                // later message does not start another refresh unless something
                                // sets the flag again.
                                if (SdkUtil.refreshPending) {
                                    SdkUtil.refreshPending = false
                                    ReactSdkUtils.startThread(true, null, ChatTokenRefresher)
                                }
                            }
                            val cacheEntity = ChatEntityMapper.toLocalCacheEntity(sendData.data)
                            // toggleReceived is set on every toggle, while hasShown is only ever
                            // raised here and never reset.
                            presenter.toggleReceived = true
                            if (cacheEntity.show) {
                                presenter.hasShown = true
                            }
                            presenter.updateChat(cacheEntity)
                            MainThreadQueue.getInstance().post(l(chatCore, sendData, 4))
                        } else if ("checkFeedbackHasShow" == sendData.action) {
                            // The cache is synced before the lookup; if no chat data exists for
                            // the session key, the reply data stays an empty object.
                            presenter.syncCache()
                            val chatData = presenter.toChatData(sendData.data.session_key)
                            if (chatData != null) {
                                chatData.setChatAccessToken(SdkUtil.chatAccessToken)
                                // Remaining seconds are derived back from the stored expiry: an
                                // expiry 120000 ms ahead gives 120, and an expiry already past
                                // gives a negative value.
                                chatData.setChatAccessTokenRemainTime(
                                    ((SdkUtil.tokenExpireTime - System.currentTimeMillis()) / 1000).toInt()
                                )
                                chatData.setTokenSuffix(SdkUtil.tokenSuffix)
                                result = chatData.toJsonObject()
                            }
                        } else if ("updateStatus" == sendData.action) {
                            // Handles the token the same way as toggleShow, but maps the payload
                            // with toUpdatedCacheEntity and neither sets the toggle flags nor
                            // posts to the main thread queue.
                            SdkUtil.tokenSuffix = sendData.data.tokenSuffix
                            val chatAccessToken = sendData.data.chatAccessToken
                            val remainTime: Number? = sendData.data.chatAccessTokenRemainTime
                            if (chatAccessToken != null) {
                                SdkUtil.chatAccessToken = chatAccessToken
                                if (remainTime != null) {
                                    SdkUtil.tokenExpireTime = System.currentTimeMillis() + remainTime.toInt() * 1000
                                }
                                if (SdkUtil.refreshPending) {
                                    SdkUtil.refreshPending = false
                                    ReactSdkUtils.startThread(true, null, ChatTokenRefresher)
                                }
                            }
                            if (sendData.data != null) {
                                presenter.updateChat(ChatEntityMapper.toUpdatedCacheEntity(sendData.data))
                            }
                        } else if ("showFeedbackView" == sendData.action && sendData.data != null) {
                            // The feedback data and the showing flag are stored on ChatCore before
                            // the presenter shows the view.
                            chatCore.feedbackData = sendData.data
                            chatCore.feedbackShowing = true
                            presenter.showFeedbackView(ChatEntityMapper.toUpdatedCacheEntity(sendData.data))
                        }
                        // An error of 0 with an empty message marks success; data holds the chat
                        // data object for checkFeedbackHasShow and an empty JsonObject for every
                        // other action.
                        SendDataResponseEntity().apply {
                            setError(0)
                            setErrorMessage("")
                            setData(result)
                        }
                    } else {
                        // A missing chatBotPresenter is reported with the same message as a parse
                        // failure.
                        chatCore.errorResponse("chatData can not conversion to Entity")
                    }
                } else {
                    chatCore.errorResponse("chatData can not conversion to Entity")
                }
            } catch (e: Exception) {
                chatCore.errorResponse("chatData can not conversion to Entity")
            }
        } else {
            chatCore.errorResponse("chatData should be not null")
        }
        // Copies the error, message and data field by field into the proto returned to the caller.
        val proto = ChatProto()
        proto.error = response.error
        proto.errorMessage = response.errorMessage
        proto.data = response.data
        return proto
    }

    override fun setHttpHandler(callback: ChatHttpCallback) {
        ServiceRouter.getService(ChatTokenInterface::class.java)?.getToken()
    }

}

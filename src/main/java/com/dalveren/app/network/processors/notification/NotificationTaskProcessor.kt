/*
 * Dispatches server notifications by task name. Each known task first fetches its processor from
 * the app component and then does its work inline, such as clearing biometric keys, refreshing a
 * registered dynamic page, or showing a banned or forced-logout popup. A null task name returns at
 * once, and unknown names match no branch and do nothing. Custom_data parsing in the biometric,
 * dynamic-refresh and force-logout branches is wrapped in try/catch, so malformed JSON there is
 * swallowed.
 */
package com.dalveren.app.network.processors.notification

import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.refresh.NotiDynamicUIRefreshData
import com.dalveren.app.dynamic.refresh.RefreshRegistry
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.biometric.BiometricDataStore
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.auth2.spp.model.AccountStatus
import com.dalveren.app.web.WebRegister
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor
import com.dalveren.luban.base.gson.JsonFieldReader
import com.dalveren.protocol.action.Notification
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.utils.GsonHolder
import org.json.JSONObject

class NotificationTaskProcessor : NotificationCommandProcessor.Handler {
    override fun handleNotification(noti: Notification) {
        com.ixtefen.android.appkit.logging.AppKitLog.info("CMD_Notification: task name ${noti.task_name}")
        when (noti.task_name ?: return) {
            "NOTI_UNREAD_COUNT_CHANGED" -> {
                ShopeeApplication.getInstance().appComponent!!.unreadCountChangedProcessor()
                // Reads action_cate from custom_data as an int, passing -1 as the default value.
                JsonFieldReader.getInt(
                    WebRegister.GSON.fromJson(noti.custom_data, JsonObject::class.java),
                    "action_cate",
                    -1
                )
            }
            "shopeepay_app_account_banned_popup" -> {
                ShopeeApplication.getInstance().appComponent!!.sppAccountBannedProcessor()
                SpLoggerHelper.log("SppAccountBannedProcessor - notification - $noti")
                FlowTracker.defaultSource = "account_banned"
                // The banned popup is built only from fixed string resources; custom_data is not
                // read in this branch.
                SppAuthManager.getInstance().showPopup(
                    AccountStatus(
                        androidx.appcompat.g.S(R.string.spp_login_error_popup_title_spp_account_banned),
                        androidx.appcompat.g.S(R.string.spp_login_error_popup_text_spp_account_banned),
                        AccountStatus.StatusType.BANNED
                    )
                )
            }
            "BiometricDisabledPrompt" -> {
                // The fetched processor serves as biometricMgr: its dataStore supplies this
                // device's id and its appUtil posts the event.
                ShopeeApplication.getInstance().appComponent!!.userNotificationProcessor().let { biometricMgr ->
                    // ensure deviceId is in the broadcasted list
                    try {
                        // Expected custom_data has a long userid and a string array deviceid_list.
                        // A missing key or bad JSON throws into the catch below, so nothing is
                        // removed.
                        val data = JSONObject(noti.custom_data)
                        val sppID = data.getLong("userid")
                        val sppDiDList = data.getJSONArray("deviceid_list")
                        val length = sppDiDList.length()
                        var i = 0
                        // A linear scan for this device's id. For example, with list ["a","b"] and
                        // local id "b", the keys are removed on the second pass; a list without
                        // the local id leaves the store untouched.
                        while (i < length) {
                            val deviceId = sppDiDList.getString(i)
                            if (deviceId == biometricMgr.dataStore.deviceId) {
                                // Keys are removed from the store for the notification's userid,
                                // then NOTI_BIOMETRIC_DISABLED is posted.
                                val keyStore = BiometricDataStore.storeFor(sppID)
                                keyStore.remove("KEY_PRIVATE_KEY")
                                keyStore.remove("KEY_PUBLIC_KEY")
                                biometricMgr.appUtil.postEvent(
                                    "NOTI_BIOMETRIC_DISABLED",
                                    com.ixtefen.android.appkit.eventbus.EventReceiver()
                                )
                                // Stopping at the first match means duplicate ids in the list
                                // cannot post the event twice.
                                break
                            }
                            i++
                        }
                    } catch (e: Throwable) {
                        // noop
                    }
                }
            }
            "dynamic_ui_refresh_message" -> {
                ShopeeApplication.getInstance().appComponent!!.sppDynamicUIRefreshProcessor()
                SpLoggerHelper.log(
                    "SppDynamicUIRefreshProcessor - notification - $noti"
                )

                val json = noti.custom_data
                var refreshData: NotiDynamicUIRefreshData? = null
                // Null or empty custom_data skips parsing and leaves refreshData null, so no page
                // is refreshed.
                if (!json.isNullOrEmpty()) {
                    try {
                        refreshData = GsonHolder.gson.fromJson(
                            json,
                            NotiDynamicUIRefreshData::class.java
                        )
                    } catch (e: Exception) {
                        // A parse failure is logged and also leaves refreshData null.
                        SdkUtil.logErrorPrefixedThrowable("IDynamicPageRefresh", "fromJson, error", e)
                    }
                }

                if (refreshData != null) {
                    // Only the callback registered under the payload's pageId is refreshed; a null
                    // pageId or an unregistered id does nothing.
                    refreshData.pageId?.let { id ->
                        RefreshRegistry.callbacks[id]?.refresh()
                    }
                }
            }
            "download_dynamic_template" -> {
                ShopeeApplication.getInstance().appComponent!!.downloadDynamicTemplateProcessor()
            }
            "shopeepay_app_force_user_logout_popup" -> {
                ShopeeApplication.getInstance().appComponent!!.forceLogoutProcessor()
                SpLoggerHelper.log("ForceLogoutProcessor - notification - $noti")

                val json = noti.custom_data
                var status: AccountStatus? = null
                // Blank data is skipped here too, unlike the dynamic-refresh branch, which checks
                // only for null or empty.
                if (!json.isNullOrBlank()) {
                    try {
                        val data = JSONObject(json)
                        // Title and message are both required; if either is missing, getString
                        // throws and status stays null.
                        val title = data.getString("title")
                        val message = data.getString("message")
                        status = AccountStatus(title, message, AccountStatus.StatusType.EXPIRED)
                    } catch (e: Exception) {
                        // malformed data: fall back to the default popup
                    }
                }
                // Both paths use the EXPIRED type; only the title and text differ between the
                // server-supplied and default popups.
                SppAuthManager.getInstance().showPopup(
                    status ?: AccountStatus(
                        androidx.appcompat.g.S(R.string.force_logout_popup_title),
                        androidx.appcompat.g.S(R.string.force_logout_popup_text_login_from_other_device),
                        AccountStatus.StatusType.EXPIRED
                    )
                )
            }
        }
    }
}

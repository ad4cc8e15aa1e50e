/*
 * Handles the phone-binding result that the web page reports through AddPhoneResultBridge. It
 * closes out the binding_phone_number flow and the hosting TocInternalWebActivity. It reads the
 * pending login response and result code from the activity. When they are missing, it treats the
 * run as cancelled and clears the cached user info. On status 3 it writes any returned phone
 * number into a rebuilt ResponseCommon and posts it as a PhoneBindEvent under
 * RW_CHANGE_PHONE_SUCCESS.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.google.gson.JsonObject
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent
import com.dalveren.luban.common.utils.gson.AsStringGetter
import com.dalveren.luban.common.utils.gson.IsNumberPredicate
import com.dalveren.luban.common.utils.gson.IsStringPredicate
import com.dalveren.luban.common.utils.gson.getTypedValue
import com.dalveren.protocol.action.Account
import com.dalveren.protocol.action.ResponseCommon
import com.ixbevo.cybereye.utils.MetricFactory

class PhoneBindResultHandler(private val activity: TocInternalWebActivity) : (JsonObject) -> Unit {
    override fun invoke(result: JsonObject) {
        val response = activity.response
        val resultCode = activity.resultCode
        // Without a pending login result, nothing can be continued. The flow ends as CANCEL and
        // the user info cached by SppLoginErrorHandler is dropped.
        if (response == null || resultCode == -1) {
            val authManager = SppAuthManager.getInstance()
            synchronized(authManager) {
                authManager.userInfo = null
            }
            FlowTracker.finishFlow("binding_phone_number", MetricFactory.Status.CANCEL, null)
            if (!activity.isFinishing) {
                activity.finish()
            }
            return
        }

        // 3 = 成功，直接绑定成功
        val status = result.get("status")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: 1
        // A missing or non-string phone becomes "", which later skips the account update.
        val phone = result.getTypedValue("phone", IsStringPredicate, AsStringGetter) ?: ""
        SpLoggerHelper.d("AddPhoneNumberWebActivity - 添加手机号返回结果 $result")
        // 2 maps to FAIL, 3 maps to SUCCESS, and every other value, including the default 1, maps
        // to CANCEL.
        FlowTracker.finishFlow(
            "binding_phone_number",
            when (status) {
                2 -> MetricFactory.Status.FAIL
                3 -> MetricFactory.Status.SUCCESS
                else -> MetricFactory.Status.CANCEL
            },
            null
        )
        if (3 == status) {
            val current = activity.response
            val resultCode = activity.resultCode
            // The state is checked again here, and only a complete login result is forwarded in
            // the event.
            if (current != null && resultCode != -1) {
                var response: ResponseCommon = current
                // 在res获取到手机号时候才需要更新Account
                if (phone.isNotBlank()) {
                    // If rebuilding the account or response throws, the error is logged and the
                    // unmodified response is still posted.
                    try {
                        val account = Account.Builder(response.acc)
                            .phone(phone)
                            .build()
                        response = ResponseCommon.Builder(response)
                            .acc(account)
                            .build()
                    } catch (e: Exception) {
                        SpLoggerHelper.d("AddPhoneNumberWebActivity - 修改手机号失败 phoneNumber = $phone")
                        SpLoggerHelper.e(e)
                    }
                }
                activity.mService.postEvent("RW_CHANGE_PHONE_SUCCESS", EventReceiver(PhoneBindEvent(response, resultCode)))
            }
        }

        // The activity closes after every result, success or not. The isFinishing check avoids a
        // second finish call.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}

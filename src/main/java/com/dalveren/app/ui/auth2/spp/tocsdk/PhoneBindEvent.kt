package com.dalveren.app.ui.auth2.spp.tocsdk

import com.dalveren.protocol.action.ResponseCommon

/**
 * Posted as "RW_CHANGE_PHONE_SUCCESS" when the add-phone web page reports a bound number: the
 * server's answer (with the new phone set on its account) and the page's result code.
 */
data class PhoneBindEvent(
    @JvmField val response: ResponseCommon?,
    @JvmField val resultCode: Int
)

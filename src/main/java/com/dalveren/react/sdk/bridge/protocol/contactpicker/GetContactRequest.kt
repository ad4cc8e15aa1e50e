package com.dalveren.react.sdk.bridge.protocol.contactpicker

/**
 * GetContactRequest
 *
 * Description: Get contact request
 *
 */
data class GetContactRequest(val type: Int, val userStatus: Int){
}

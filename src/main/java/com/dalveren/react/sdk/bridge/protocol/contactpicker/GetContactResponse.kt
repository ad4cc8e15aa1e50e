package com.dalveren.react.sdk.bridge.protocol.contactpicker

import com.dalveren.navigator.NavigationTarget

/**
 * GetContactResponse
 *
 * Description: Get contact response
 *
 */
data class GetContactResponse(val contacts: List<ContactItem>): NavigationTarget(){

}

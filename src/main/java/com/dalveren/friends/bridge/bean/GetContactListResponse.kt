/*
 * Wraps a mutable list of phone contacts as a navigation target.
 */
package com.dalveren.friends.bridge.bean

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.navigator.NavigationTarget

class GetContactListResponse(val contacts: MutableList<Contact>) : NavigationTarget()

package com.dalveren.app.ui.follow.following

import com.dalveren.app.database.orm.bean.DBContactInfo

/**
 * A page of the contact list as GetContactInteractor posts it: the page's contacts and the
 * server's total count of the list.
 */
class ContactData(
    val contacts: List<DBContactInfo> = emptyList(),
    val totalCount: Int = 0
)

package com.dalveren.friends.phonecontact.service

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi

/**
 * Starts the phone contact sync: the registered phone contact service reads the address book again
 * and refreshes the friend relations. Without such a service nothing runs.
 */
object GetContactService {
    @JvmStatic
    fun start() {
        ServiceRouter.getInstance().getService(
            ShopeeApplication.getInstance().moduleContext,
            PhoneContactApi::class.java
        )?.getContactProcessWithForceUpdateRelation()
    }
}

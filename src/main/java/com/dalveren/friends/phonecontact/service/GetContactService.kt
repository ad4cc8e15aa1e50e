package com.dalveren.friends.phonecontact.service

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import com.ixtefen.reactpush.v1.load.DispatchRunnable

/**
 * Starts the phone contact sync: the registered phone contact service reads the address book again
 * and refreshes the friend relations. Without such a service nothing runs.
 */
object GetContactService {
    /** Runs the sync off the calling thread (the load dispatcher's kind 9 calls [onExecute]). */
    @JvmStatic
    fun start() {
        AsyncExecutor.execute(DispatchRunnable(this, 9))
    }

    fun onExecute() {
        ServiceRouter.getInstance().getService(
            ShopeeApplication.getInstance().moduleContext,
            PhoneContactApi::class.java
        )?.getContactProcessWithForceUpdateRelation()
    }
}

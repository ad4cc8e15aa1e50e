package com.dalveren.friends

import android.app.Application
import com.dalveren.base.BaseProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FbContactsApi
import com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureSwitches
import com.dalveren.friendcommon.external.decouple_api.FriendNotifier
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import com.dalveren.friends.bizcommon.ContextHolder
import com.dalveren.friends.fbcontact.FbContactsService
import com.dalveren.friends.phonecontact.service.PhoneContactService
import com.dalveren.friends.relation.FriendOperationsService

/**
 * Entry class of the friends feature plugin. Starting it hands the application to the feature's
 * ContextHolder, so the feature's code reads that context instead of looking one up by reflection,
 * and registers the feature's services with the service router.
 */
class FriendsModuleFeatureProvider : BaseProvider() {
    override fun init(app: Application) {
        ContextHolder.setContext(app)
        val phoneContacts = PhoneContactService { ServiceRouter.get(FriendNotifier::class.java) }
        val operations = FriendOperationsService(phoneContacts)
        val notifier = FriendNotifierService(phoneContacts, operations)
        ServiceRouter.register(PhoneContactApi::class.java) { phoneContacts }
        ServiceRouter.register(FriendOperationsApi::class.java) { operations }
        ServiceRouter.register(FriendDecoupleApi::class.java) { operations }
        ServiceRouter.register(FriendNotifier::class.java) { notifier }
        ServiceRouter.register(FbContactsApi::class.java) { FbContactsService() }
        ServiceRouter.register(FriendFeatureSwitches::class.java) { FriendFeatureSwitchesImpl() }
    }
}

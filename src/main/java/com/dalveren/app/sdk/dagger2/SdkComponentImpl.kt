package com.dalveren.app.sdk.dagger2

import com.dalveren.addon.socialaccount.SocialAccountRequest
import com.dalveren.app.application.AppModuleProvider
import com.dalveren.app.application.StoreProvider
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.sdk.friend.FriendSdkHelper
import com.dalveren.app.sdk.modules.ContactInteractor
import com.dalveren.sdk.modules.SdkModule
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleHandler
import com.dalveren.sdk.modules.ui.navigator.Navigator
import com.dalveren.sharing.SharingManager
import javax.inject.Provider

/**
 * The SDK's component: all that the signed-in user's component gives, plus [sdkProvider], the
 * SdkModulesFactory that builds the SDK module from the app's lifecycle handler (AppModuleProvider
 * kind 1 over the app's lifecycle manager), SDK navigator, social account access and sharing
 * manager, and the contact requests that the friends helper it injects serves.
 */
class SdkComponentImpl(appHolder: AppHolder, appComponent: AppUserComponent) :
    SdkComponent, AppUserComponent by appComponent {

    val contactInteractor = ContactInteractor()

    @Suppress("UNCHECKED_CAST")
    val sdkProvider: Provider<SdkModule> = SdkModulesFactory(
        appHolder,
        AppModuleProvider(appHolder, Provider { appComponent.appLifecycle() }, 1) as Provider<LifecycleHandler>,
        StoreProvider(appHolder, 2) as Provider<Navigator>,
        Provider<SocialAccountRequest> { appComponent.socialAccountService() },
        Provider<SharingManager> { appComponent.sharingManager() },
    ) as Provider<SdkModule>

    fun inject(friendSdkHelper: FriendSdkHelper) {
        friendSdkHelper.contactInteractor = contactInteractor
    }
}

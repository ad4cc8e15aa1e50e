package com.dalveren.addon.userinfo

/**
 * The user-info add-on: its bridges read the user's account through [provider], which the app sets
 * when it builds the add-on.
 */
object UserInfoHolder : UserInfoModuleProvider() {
    @JvmStatic
    var provider: UserInfoProvider? = null
}

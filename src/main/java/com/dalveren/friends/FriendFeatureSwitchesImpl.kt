package com.dalveren.friends

import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureSwitches

/** The friends features' switches, read from the app's feature toggles (off unless configured). */
class FriendFeatureSwitchesImpl : FriendFeatureSwitches {
    override fun isFriendsStatusEnabled() = FeatureToggle2.isEnabled("friends_status")
    override fun isFriendsContactListEnabled() = FeatureToggle2.isEnabled("friends_contact_list")
    override fun isFriendsContactsByAccountEnabled() = FeatureToggle2.isEnabled("friends_contacts_by_account")
    override fun isFriendsChatBannerEnabled() = FeatureToggle2.isEnabled("friends_chat_banner")
}

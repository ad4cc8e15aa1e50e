package com.renreren.login.model

import com.ixbevo.merge_common.core.login.bean.DisplayUserInfo

/**
 * The link-account result that the link screen's observer receives and hands to the activity: the
 * Shopee account's display info to show.
 */
class LinkAccountInfo(@JvmField val displayInfo: DisplayUserInfo? = null)

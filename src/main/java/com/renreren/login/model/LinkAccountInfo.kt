package com.renreren.login.model

/**
 * The link-account result that the link screen's observer receives and hands to the activity.
 */
class LinkAccountInfo

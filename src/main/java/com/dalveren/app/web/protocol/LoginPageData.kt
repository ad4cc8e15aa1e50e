package com.dalveren.app.web.protocol

/**
 * The arguments of the log-in page route: the account to switch to, whether the page stays open
 * after a log-in, an account already known, and the flow it came from. The navigator sends them as
 * JSON, and the route reads them back under these names; an absent one is null.
 */
class LoginPageData(
    val switchAccountUserId: Long?,
    val skipCloseOnLogin: Boolean?,
    val existedAccount: String?,
    val flowFromSource: String?,
)

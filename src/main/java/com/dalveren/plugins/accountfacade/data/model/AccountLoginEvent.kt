package com.dalveren.plugins.accountfacade.data.model

/**
 * Posted on the account event bus when a login ends; carries the id of the login request.
 */
class AccountLoginEvent(val requestId: String?)

package com.dalveren.dalnezo.auth.password

/**
 * The auth-method status callback that ShopeePayManager hands to GetUserAuthMethodCallback: it
 * turns the status bean into an [com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult]
 * for the listener it wraps. [IsPasswordSetCallback] is that callback.
 */
typealias PasswordStatusCallback = IsPasswordSetCallback

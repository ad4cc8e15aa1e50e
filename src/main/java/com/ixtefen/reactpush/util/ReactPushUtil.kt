package com.ixtefen.reactpush.util

/**
 * The push util the React instance manager factory hands to [com.ixtefen.reactpush.ReactPush.util]
 * (the React part's module, dagger2.ReactModule); nothing calls a member of it.
 */
interface ReactPushUtil

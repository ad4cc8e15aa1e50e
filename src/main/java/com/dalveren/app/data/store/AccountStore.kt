package com.dalveren.app.data.store

/**
 * The user component's account store (AppUserComponent.accountStore()); no caller reads or writes
 * a key of it.
 */
class AccountStore

package com.dalveren.app.manager

/**
 * The account helper that the home component gives each web view and home presenter, a new one
 * each time. No file calls a member of it.
 */
class AccountManager

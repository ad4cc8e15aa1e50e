package com.dalveren.app.util

/**
 * The user component's display helper (AppUserComponent.displayUtil()); no caller uses a member
 * of it.
 */
class DisplayUtil

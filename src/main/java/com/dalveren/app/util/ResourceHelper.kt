package com.dalveren.app.util

/**
 * The user component's resource helper (AppUserComponent.resourceHelper()); no caller uses a
 * member of it.
 */
class ResourceHelper

package com.dalveren.app.ui.base

/**
 * The user component's base UI manager (AppUserComponent.baseUiManager()); no caller uses a
 * member of it.
 */
class BaseUiManager

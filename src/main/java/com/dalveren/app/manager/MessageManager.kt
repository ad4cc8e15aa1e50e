package com.dalveren.app.manager

/**
 * The user component's message manager (AppUserComponent.messageManager()); no caller uses a
 * member of it.
 */
class MessageManager

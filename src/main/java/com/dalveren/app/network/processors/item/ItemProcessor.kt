package com.dalveren.app.network.processors.item

/**
 * The user component's item processor (AppUserComponent.itemProcessor()); no caller uses a member
 * of it.
 */
class ItemProcessor

package com.dalveren.app.network.processors.inbox

/** The user component's inbox processor (AppUserDependencies.inboxProcessor()); no caller uses a member of it. */
class InboxProcessor

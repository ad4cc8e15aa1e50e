package com.dalveren.app.data.store

/** The application's chat store (ApplicationComponent.chatStore()); no caller reads or writes a key of it. */
class ChatStore

package com.dalveren.app.network.processors.media

/**
 * The user component's media processor (AppUserComponent.mediaProcessor()); no caller uses a
 * member of it.
 */
class MediaProcessor

package com.dalveren.app.network.processors.notice

/**
 * The user component's notice processor (AppUserComponent.noticeProcessor()); no caller uses a
 * member of it.
 */
class NoticeProcessor

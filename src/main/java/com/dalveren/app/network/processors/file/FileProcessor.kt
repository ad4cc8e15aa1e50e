package com.dalveren.app.network.processors.file

/**
 * The user component's file processor (AppUserComponent.fileProcessor()); no caller uses a member
 * of it.
 */
class FileProcessor

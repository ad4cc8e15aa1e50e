package com.dalveren.app.domain.interactor

/**
 * The user component's sync interactor (AppUserComponent.syncInteractor()); no caller uses a
 * member of it.
 */
class SyncInteractor

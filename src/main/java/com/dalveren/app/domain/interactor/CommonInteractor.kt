package com.dalveren.app.domain.interactor

/**
 * The user component's common interactor (AppUserComponent.commonInteractor()); no caller uses a
 * member of it.
 */
class CommonInteractor

package com.dalveren.app.domain.interactor

/**
 * The user component's user info interactor (AppUserComponent.userInfoInteractor()); no caller
 * uses a member of it.
 */
class UserInfoInteractor

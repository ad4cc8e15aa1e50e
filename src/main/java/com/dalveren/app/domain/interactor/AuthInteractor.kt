package com.dalveren.app.domain.interactor

/**
 * The auth interactor handed to the sign-up presenter when it is built; the presenter keeps it
 * as its interactor.
 */
class AuthInteractor

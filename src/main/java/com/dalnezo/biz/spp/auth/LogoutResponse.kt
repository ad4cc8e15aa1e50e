package com.dalnezo.biz.spp.auth

/**
 * Body of the logout answer: the gateway sends no fields that the app reads.
 */
class LogoutResponse

package com.dalnezo.biz.spp.auth

/**
 * The SPP auth API holder of [SppLoginCore]. Its request building was folded into the callers
 * (login, logout, nonce and product-token calls build their Request2 themselves), so it holds no
 * state; callers touch it to make sure the auth service is set up before a request.
 */
class SppAuthHelper

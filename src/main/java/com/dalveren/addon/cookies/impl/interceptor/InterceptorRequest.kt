/*
 * Pairs a URL with the Cookie data that interceptors pass along.
 */
package com.dalveren.addon.cookies.impl.interceptor

import com.dalveren.addon.cookies.proto.Cookie

class InterceptorRequest(val url: String, val params: Cookie)

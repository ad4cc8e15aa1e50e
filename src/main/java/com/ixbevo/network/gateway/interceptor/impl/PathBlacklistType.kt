/*
 * Gson type token used to read the SAP path blacklist as a string list.
 */
package com.ixbevo.network.gateway.interceptor.impl

import com.google.gson.reflect.TypeToken

class PathBlacklistType : TypeToken<List<String>>()

/*
 * Captures the type Map<String, String> so that Gson can deserialize into it despite type erasure.
 */
package com.dalnezo.activate.core.step

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()

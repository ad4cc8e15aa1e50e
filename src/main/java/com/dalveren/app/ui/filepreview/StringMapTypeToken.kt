/*
 * Subclassing TypeToken keeps the Map<String, String> type at runtime, so Gson's fromJson can
 * build that map.
 */
package com.dalveren.app.ui.filepreview

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()

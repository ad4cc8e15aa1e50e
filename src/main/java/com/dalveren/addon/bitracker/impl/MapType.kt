/*
 * Gson type token for deserialising JSON into a string-keyed map.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.reflect.TypeToken

class MapType : TypeToken<Map<String, Any?>>()

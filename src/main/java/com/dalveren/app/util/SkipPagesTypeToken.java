package com.dalveren.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The type of the plugin-init skip list in the config: {"pages": [activity class names]}. The
 * subclass keeps the type arguments available at runtime for Gson.
 */
public final class SkipPagesTypeToken extends TypeToken<Map<String, List<String>>> {
}

package shared.util;

import com.google.gson.JsonObject;

/**
 * Builds the small JSON messages that native modules send to JS.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** A JSON object holding the one property key = value. */
    public static JsonObject create(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}

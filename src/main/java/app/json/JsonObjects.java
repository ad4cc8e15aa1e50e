package app.json;

import com.google.gson.JsonObject;

/** Small builders of Gson objects. */
public final class JsonObjects {
    private JsonObjects() {
    }

    /** A JSON object holding the one property; a null value is kept as JSON null. */
    public static JsonObject of(String key, CharSequence value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value != null ? value.toString() : null);
        return json;
    }
}

/*
 * Helpers that classify Java types and pretty-print JSON text. formatJson walks the text with a
 * running depth counter and relies on indent for the leading spaces, while the type checks tell
 * org.json types apart from plain value types.
 */
package com.ixbevo.network.gateway.util;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Fixed-size list from Arrays.asList: set works but add and remove throw
     * UnsupportedOperationException; all entries are lower case.
     */
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList(new String[]{"gif", "jpeg", "png", "jpg"});

    public static boolean isJsonType(Class<?> cls) {
        // isAssignableFrom also accepts subclasses of JSONObject and JSONArray.
        return JSONObject.class.isAssignableFrom(cls) || JSONArray.class.isAssignableFrom(cls);
    }

    // Appends the text to the builder, breaking lines after commas and brackets and indenting nested levels.
    public static void formatJson(@NonNull StringBuilder input, @NonNull String message) {
        int number = 0;
        for (int index = 0; index < message.length(); index++) {
            char charAt = message.charAt(index);
            // Indents only the first character of a new line; depth is zero until a bracket has
            // been appended, so charAt is never reached on an empty builder.
            if (number > 0 && '\n' == input.charAt(input.length() - 1)) {
                input.append(indent(number, ""));
            }
            if (charAt == ',') {
                input.append(charAt);
                input.append("\n");
            } else if (charAt == '[' || charAt == '{') {
                input.append(charAt);
                input.append("\n");
                number++;
            } else if (charAt == ']' || charAt == '}') {
                input.append("\n");
                number--;
                input.append(indent(number, Character.valueOf(charAt)));
            } else {
                input.append(charAt);
            }
        }
    }

    public static String indent(int i, Object obj) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < i; i2++) {
            sb.append("  ");
        }
        sb.append(obj);
        return sb.toString();
    }

    /**
     * True for String, the primitive types and their boxed wrappers: the types the body converters
     * read and write as plain text (a String response is the body's text as it came).
     */
    public static boolean isPrimitiveOrWrapper(Class<?> cls) {
        return cls.isPrimitive() || cls == String.class || cls == Boolean.class || cls == Byte.class || cls == Character.class || cls == Double.class || cls == Float.class || cls == Integer.class || cls == Long.class || cls == Short.class;
    }

    public static boolean isSimpleType(Class<?> cls) {
        // Same as isPrimitiveOrWrapper except for void.class, which isPrimitive accepts and this
        // list does not.
        return cls == String.class || cls == Boolean.TYPE || cls == Boolean.class || cls == Byte.TYPE || cls == Byte.class || cls == Character.TYPE || cls == Character.class || cls == Double.TYPE || cls == Double.class || cls == Float.TYPE || cls == Float.class || cls == Integer.TYPE || cls == Integer.class || cls == Long.TYPE || cls == Long.class || cls == Short.TYPE || cls == Short.class;
    }
}

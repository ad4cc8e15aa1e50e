package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/*
 * JsonObject utils to read typed values from a JsonObject safely.
 */

/**
 * Retrieves a typed value corresponding to the specified [key] from the JSON object if the value is validated and can be gotten.
 *
 * @param key The key of the property to retrieve the value for.
 * @param typeValidator A lambda function that validates the JSON primitive type.
 * @param valueGetter A lambda function that retrieves the value from a JSON primitive.
 * @return The retrieved value of type [T] if the value is validated and can be gotten, otherwise `null`.
 */
internal fun <T> JsonObject.getTypedValue(
    key: String?,
    typeValidator: (JsonPrimitive) -> Boolean,
    valueGetter: (JsonPrimitive) -> T
): T? {
    // Never throws on a type mismatch: JSON null, arrays, objects and primitives rejected by
    // typeValidator all yield null, and valueGetter runs only on a primitive that passed
    // validation.
    return if (has(key)) {
        // Get the JSON element associated with the key.
        get(key)?.takeIf { IsJsonPrimitivePredicate(it) } // Check if the element is a JSON primitive.
            ?.let(AsJsonPrimitiveGetter) // Get the JSON primitive.
            ?.takeIf { typeValidator(it) } // Check if the type is validated.
            ?.let(valueGetter) // Get the value from the JSON primitive using the provided getter function.
    } else {
        // A missing key also gives null, indistinguishable from a rejected value.
        null
    }
}

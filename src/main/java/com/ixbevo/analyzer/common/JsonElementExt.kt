/*
 * Resolves a path such as "a[0].b" inside a JSON tree by cutting off the segment before the first
 * dot, looking it up, and recursing into the result with the rest of the path. Three small checks
 * tell whether an element is a boolean, number or string primitive.
 */
package com.ixbevo.analyzer.common

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.ixbevo.dynamo.log.DynamoLog

fun JsonElement.getAnyExt(valuePath: String): Any? {
  try {
    val firstDot = valuePath.indexOf(".")
    val leftBracket = valuePath.indexOf("[")
    val rightBracket = valuePath.indexOf("]")

    // array element access: key[index]
    if (firstDot == -1 && leftBracket != -1 && rightBracket != -1) {
      val parentKey = valuePath.substring(0, leftBracket)
      val index = valuePath.substring(leftBracket + 1, rightBracket).toInt()
      val array = asJsonObject.getAsJsonArray(parentKey)
      return if (array.size() > index) {
        array.get(index)
      } else {
        DynamoLog.logger?.e(
          "SPPDynamicSDK_JsonElementExt",
          "getAnyExt, IndexOutOfBounds:"
              + " XPath: $valuePath, Index: $index, Size: ${array.size()}")
        null
      }
    }
    // A plain key with no dot or bracket; get returns null when the key is absent.
    if (firstDot == -1 && leftBracket == -1 && rightBracket == -1) {
      return asJsonObject.get(valuePath)
    }
    val key = valuePath.substring(0, firstDot)
    val cleanKey = key.trim()
    val childExpr = valuePath.substring(firstDot + 1, valuePath.length)
    val tmp = getAnyExt(cleanKey)

    return if (tmp is JsonElement) {
      tmp.getAnyExt(childExpr)
    } else {
      null
    }
  } catch (e: Exception) {
    // Any failure, such as a receiver that is not an object or an index that is not a number,
    // surfaces as ExpressionException with the cause attached.
    throw ExpressionException("getAnyExt, error ", e)
  }
}

fun JsonElement.isBoolean() : Boolean{
  return this is JsonPrimitive && asJsonPrimitive.isBoolean
}
fun JsonElement.isNumber() : Boolean{
  return this is JsonPrimitive && asJsonPrimitive.isNumber
}
fun JsonElement.isString() : Boolean{
  return this is JsonPrimitive && asJsonPrimitive.isString
}

/*
 * Builds two JSON header objects and encrypts them together with a key taken from a bundled raw
 * resource. encryptPayload nests the two headers under "header" and "b_data", then passes the JSON
 * text and the derived key to Aegis.fire with AEGIS_IV_AES_CBC_B64. deriveKey reads the whole
 * resource again on every call, so each encryption repeats that read.
 */
package com.lib.luna

import android.content.Context
import android.util.Base64
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sz.reinforce.AegisAlgorithm
import kotlin.experimental.and
import kotlin.experimental.inv

object LunaUtil {
    /** Builds a 16-character key from bytes sampled out of the bundled icon resource. */
    @JvmStatic
    fun deriveKey(context: Context): String {
        val imgBytes = context.resources
            .openRawResource(R.raw.luna_icon)
            .readBytes()

        // blockSize uses integer division, so the remainder bytes at the end are never sampled.
        // For example, 1,000 bytes give blocks of 62, and bytes 992 to 999 are ignored. A resource
        // shorter than 16 bytes gives blockSize 0, and block[0] then throws.
        val blockSize = imgBytes.size / 16
        val keyBytes = ByteArray(16)
        var offset = 0

        repeat(16) { i ->
            val block = imgBytes.sliceArray(offset until offset + blockSize)
            // Each key byte is the bitwise NOT of the AND of the first and last bytes of its
            // block.
            keyBytes[i] = (block[0] and block[block.size - 1]).inv()
            offset += blockSize
        }

        // With NO_WRAP, the 16 bytes always encode to 24 characters with no line breaks.
        val base64 = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
        var back = base64.length - 1
        var front = 0
        val keyBuilder = StringBuilder()
        // Alternate characters from the front and the back until 16 are taken.
        var count = 0
        while (count < 16) {
            // The front index takes positions 0 to 7 and the back index takes 23 down to 16, so
            // the 16-character key interleaves both ends and never uses positions 8 to 15.
            keyBuilder.append(base64[front++])
            count++
            if (count < 16) {
                keyBuilder.append(base64[back--])
                count++
            }
        }
        return keyBuilder.toString()
    }

    @JvmStatic
    fun buildInHeader(input: HeaderInfo): JsonObject {
        return JsonObject().apply {
            // Only this header carries c_id and a timestamp, so two calls a millisecond apart
            // produce different objects.
            addProperty("c_id", input.cId)
            addProperty("r_ver", input.rVer)
            addProperty("a_ver", input.aVer)
            // p_type is fixed at 1 in both headers, whatever the input.
            addProperty("p_type", 1)
            addProperty("timestamp", System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun buildBHeader(input: HeaderInfo): JsonObject {
        return JsonObject().apply {
            addProperty("r_ver", input.rVer)
            addProperty("a_ver", input.aVer)
            addProperty("s_ver", input.sVer)
            addProperty("a_id", input.aId)
            addProperty("p_type", 1)
        }
    }

    @JvmStatic
    fun encryptPayload(context: Context, inData: JsonObject, bData: JsonObject): String {
        return Aegis.fire(
            AegisAlgorithm.AEGIS_IV_AES_CBC_B64,
            JsonObject().apply {
                // Both header objects are added by reference, so changes made to them before
                // toString runs would show up in the encrypted text.
                add("header", inData)
                add("b_data", bData)
            }.toString(),
            deriveKey(context)
        )
    }
}

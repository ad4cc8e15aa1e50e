/*
 * Provides one shared Gson instance that turns push payload JSON into PushPayloadProvider objects.
 */
package com.dalveren.app.pushnotification

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

object CustomDataHelper {
    @JvmField
    val jsonParser = GsonBuilder().registerTypeAdapter(PushPayloadProvider::class.java, object : JsonDeserializer<PushPayloadProvider> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PushPayloadProvider? {
            // Only the "spp_merchant_payment_received" type is read, as VoiceResponse through the
            // context; every other type yields null.
            if(json.asJsonObject.get("type").asString == "spp_merchant_payment_received"){
                val repo = context.deserialize<PushPayloadProvider>(json, VoiceResponse::class.java)
                return repo
            }
            return null
        }
    }).create()
}

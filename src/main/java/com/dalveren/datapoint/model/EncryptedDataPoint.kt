/*
 * Builds a hybrid-encrypted upload body for one data point when the object is constructed. A fresh
 * 128-bit AES key encrypts the JSON payload, and that key is itself RSA-encrypted with the public
 * key from DataPointKeys. The result is a JSON wrapper of two Base64 strings; it is computed once,
 * stored in encryptedPayload and returned by getActionData. DataPointKeys holds shared state: each
 * construction overwrites its AES key, and its RSA cipher is created lazily, reused by later
 * instances and cleared after failures so a later instance rebuilds it.
 */
package com.dalveren.datapoint.model

import android.util.Base64
import com.dalveren.datapoint.DataPointKeys
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

class EncryptedDataPoint(
    dataPoint: DataPoint
): UserAction(0L) {
    private val encryptedPayload: String

    // event type of data point actions
    override val type: Int
        get() = 4

    init {
        var generatedKey: Key? = null
        try {
            val keyGenerator = KeyGenerator.getInstance("AES")
            val random = SecureRandom()
            keyGenerator.init(128, random)
            generatedKey = keyGenerator.generateKey()
        } catch (e: Exception) {
            generatedKey = null
        }
        // The key is published before it is used, replacing whatever key the previous instance
        // stored.
        DataPointKeys.aesKey = generatedKey
        val aesKey: Key = generatedKey!!
        val aesKeyEncode = aesKey.encoded
        //step1 encrypt key by rsa
        var encryptKey = byteArrayOf()

        val out = ByteArrayOutputStream()
        var num = 0
        // The cipher is only built when no earlier instance left one in place. If init throws, the
        // field is reset to null so the next construction tries again.
        if (DataPointKeys.rsaCipher == null) {
            try {
                val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                DataPointKeys.rsaCipher = rsaCipher
                rsaCipher.init(Cipher.ENCRYPT_MODE, DataPointKeys.getRsaPublicKey())
            } catch (e: Exception) {
                DataPointKeys.rsaCipher = null
            }
        }
        try {
            val totalLen = aesKeyEncode.size
            var count = 0
            // PKCS#1 v1.5 padding limits each RSA block to the key size in bytes minus 11, which
            // is 117 for a 1024-bit key, so the input is cut into 117-byte chunks. For a 16-byte
            // AES key: totalLen 16, num 0, one doFinal over 16 bytes, then num becomes 117 and the
            // loop stops.
            while (totalLen - num > 0) {
                val bytes = if (totalLen - num > 117) {
                    DataPointKeys.rsaCipher!!.doFinal(aesKeyEncode, num, 117)
                } else {
                    DataPointKeys.rsaCipher!!.doFinal(aesKeyEncode, num, totalLen - num)
                }
                out.write(bytes, 0, bytes.size)
                count++
                num = count * 117
            }
            encryptKey = out.toByteArray()
        } catch (e: Exception) {
            // Any RSA failure leaves encryptKey empty, which turns encryptedPayload into the empty
            // string below.
            DataPointKeys.rsaCipher = null
        } finally {
            try {
                out.close()
            } catch (e: Exception) {
                DataPointKeys.rsaCipher = null
            }
        }

        //step2 encrypt json by aes
        encryptedPayload = if (encryptKey.isNotEmpty()) {
            val meta = ShopeeTracker.getInstance().trackingMeta
            val configInstance = ShopeeTracker.getInstance().configInstance
            val payload = DataPointPayload().apply {
                timestamp = System.currentTimeMillis()

                app_version = meta.app_version
                appId = meta.appId
                // Without a config instance, userId keeps the payload's default.
                if (configInstance != null) {
                    userId = configInstance.userId
                }
                advertising_id = meta.advertising_id

                val fingerPrint = DeviceInfoManager.fingerPrint
                // An empty fingerprint leaves finger_print unset instead of storing an encoded
                // empty string.
                if (fingerPrint.isNotEmpty()) {
                    finger_print = Base64.encodeToString(fingerPrint.toByteArray(), Base64.NO_WRAP)
                }
                platform = meta.platform.value

                // below fields come from the data point
                session_id = dataPoint.sessionId
                event_name = dataPoint.eventName
                event_id = dataPoint.eventId
                event_time = dataPoint.eventTime
                network_type = dataPoint.networkType
                page_name = dataPoint.pageName
                device_model = dataPoint.deviceModel
                os_version = dataPoint.osVersion
                app_state = dataPoint.appState
                language = dataPoint.language
                country = dataPoint.country
                extra = dataPoint.extra
            }
            val jsonData = GsonUtils.toJson(payload, false)
            val payloadBytes = jsonData.toByteArray()
            var encryptedData = byteArrayOf()
            // The IV is read from DataPointKeys rather than generated per payload.
            val ivParameterSpec = IvParameterSpec(DataPointKeys.iv)
            try {
                val aesCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec)
                encryptedData = aesCipher.doFinal(payloadBytes)
            } catch (e: Exception) {
                // On failure, encryptedData stays empty, so the wrapper still carries the
                // encrypted key but an empty data string.
                DataPointKeys.aesCipher = null
            }

            // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP used for the fingerprint, so
            // both strings can contain newlines inside the JSON.
            val encryptedDataString = Base64.encodeToString(encryptedData, Base64.DEFAULT)
            val encryptedKeyString = Base64.encodeToString(encryptKey, Base64.DEFAULT)

            GsonUtils.toJson(EncryptedDataWrapper().also {
                it.encryptedData = encryptedDataString
                it.key = encryptedKeyString
            }, false)
        } else {
            ""
        }
    }

    /**
     * Does no work per call and returns the same string each time, which is empty when key
     * encryption failed.
     */
    override fun getActionData(): String {
        return encryptedPayload
    }
}

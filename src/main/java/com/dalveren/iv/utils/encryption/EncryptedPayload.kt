package com.dalveren.iv.utils.encryption

/** An encrypted request body and the key (Base64) that decrypts it. */
class EncryptedPayload(val data: ByteArray, val key: String)

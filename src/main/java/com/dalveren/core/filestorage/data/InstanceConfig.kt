/*
 * Value holder for an optional encryption setting; equality and hash depend only on that setting,
 * with a null setting hashing to 0.
 */
package com.dalveren.core.filestorage.data

class InstanceConfig {
    val encryptionConfig: EncryptionConfig? = null

    override fun toString(): String {
        return "InstanceConfig(encryptionConfig=$encryptionConfig)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstanceConfig) return false
        if (encryptionConfig != other.encryptionConfig) return false
        return true
    }

    override fun hashCode(): Int = encryptionConfig?.hashCode() ?: 0
}

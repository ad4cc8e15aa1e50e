/*
 * Wraps a KvStorage for one named module and turns its string values into typed results. Missing
 * or empty values give null. Parse failures are logged and also give null, except in getBoolean,
 * which falls back to a text check.
 */
package com.dalveren.ccms

import com.dalveren.ccms.interfaces.KvStorage
import com.dalveren.ccms.util.CcmsLogger

class CcmsModule(
    val moduleName: String,
    val kvStorage: KvStorage
) {

    fun hasKey(key: String?): Boolean {
        return kvStorage.getAllKeys()?.contains(key) == true
    }

    /**
     * Integer text is true when non-zero: "0" gives false and "2" gives true. "true" fails
     * parseInt, is logged, and parseBoolean then gives true, while "yes" gives false.
     */
    fun getBoolean(key: String): Boolean? {
        return kvStorage.getString(key)?.takeIf { it.isNotEmpty() }?.let {
            try {
                Integer.parseInt(it) != 0
            } catch (e: Exception) {
                CcmsLogger.error("internal", e)
                try {
                    java.lang.Boolean.parseBoolean(it)
                } catch (e: Exception) {
                    CcmsLogger.error("internal", e)
                    null
                }

            }
        }
    }

    fun getFloat(key: String): Float? {
        return kvStorage.getString(key)?.takeIf { it.isNotEmpty() }?.let {

            try {
                java.lang.Float.parseFloat(it)
            } catch (e: Exception) {
                CcmsLogger.error("internal", e)
                null
            }

        }
    }

    /**
     * A value such as "1.5" is not an integer, so this logs and returns null, unlike getFloat.
     */
    fun getInt(key: String): Int? {
        return kvStorage.getString(key)?.takeIf { it.isNotEmpty() }?.let {
            try {
                Integer.parseInt(it)
            } catch (e: Exception) {
                CcmsLogger.error("internal", e)
                null
            }
        }
    }

    fun getString(key: String): String? {
        return kvStorage.getString(key)
    }
}

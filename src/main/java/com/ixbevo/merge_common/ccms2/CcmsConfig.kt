/*
 * Reads remote configuration values from the CCMS client in ccmsClient, turning stored strings
 * into String, Boolean, Int or Long results with caller-supplied defaults. Each getter resolves
 * its module through getModule, which caches lookups per module name, then reads the key from that
 * module's kvStorage. getString and getLong use the spp_app_config module, while getBoolean and
 * getInt take the module name. Until ccmsClient is assigned every getter returns its default, and
 * parse failures or exceptions are logged through CcmsLogger and also leave the default.
 */
package com.ixbevo.merge_common.ccms2

import android.text.TextUtils
import com.dalveren.ccms.CcmsManager
import com.dalveren.ccms.CcmsModule
import com.dalveren.ccms.util.CcmsLogger

object CcmsConfig {

    /**
     * Replacing this does not clear moduleCache, so names already cached keep the module fetched
     * from the earlier client.
     */
    @JvmField
    var ccmsClient: CcmsManager? = null

    @Volatile
    @JvmField
    var initialized = false
    private const val CCMS_TAG = "[spp_ccms2]"
    /**
     * Holds null results too, so a missing module is asked of the client once and then answered
     * from the cache.
     */
    @JvmField
    val moduleCache: MutableMap<String, CcmsModule?> = HashMap()


    /**
     * Locking on moduleCache keeps concurrent getters off the HashMap at once; containsKey rather
     * than a null check stops cached null entries from being fetched again.
     */
    fun getModule(moduleName: String, ccmsClient: CcmsManager): CcmsModule? = synchronized(moduleCache) {
        if (!moduleCache.containsKey(moduleName)) {
            moduleCache[moduleName] = ccmsClient.getModule(moduleName)
        }
        moduleCache[moduleName]
    }

    /** Whether the app's lifecycle manager also keeps the activity stack tidy; off by default. */
    fun enableStackManager(): Boolean = getBoolean("spp_performance-android", "enable_stack_manager", false)
        /**
         * Unlike the other getters, an empty stored string is returned as is; only a null from
         * kvStorage keeps defValue.
         */
        @JvmStatic fun getString(key: String, defValue: String): String {
            var value: String = defValue
            try {
            if (ccmsClient != null && !TextUtils.isEmpty("spp_app_config")) {
                ccmsClient!!.let {
                    val module = getModule("spp_app_config", it)
                    if (module != null) {
                        val data =
                            module.kvStorage.getString(key)
                        if (data != null) {
                            value = data
                        }
                    }

                }
                return value
            }
                return value
        } catch (e: Exception) {
                CcmsLogger.error(CCMS_TAG, e)
            }
            return value // Default value when no client is set or the lookup failed.
        }

        /**
         * Example: "0" gives false, "2" gives true, "TRUE" fails toInt and toBoolean then gives
         * true, and "yes" gives false because toBoolean only matches true ignoring case; null or
         * empty keeps defaultValue.
         */
        fun getBoolean(moduleName: String, key: String, defaultValue: Boolean): Boolean {
            var value: Boolean = defaultValue

        try {
            if (ccmsClient != null && !TextUtils.isEmpty(moduleName)) {
                ccmsClient!!.let{
                    val module = getModule(moduleName, it)

                    if (module != null) {
                        val data = module.kvStorage.getString(key)
                        if (data != null && data.isNotEmpty()) {
                            try {
                                value = data.toInt() != 0
                            } catch (e: Exception) {
                                CcmsLogger.debug("internal", e.toString()) // First parsing is failed, try another way.
                                try {
                                    value = data.toBoolean()
                                } catch (e2: Exception) {
                                    CcmsLogger.debug("internal", e2.toString()) // Second parsing is also failed, just use the default value.
                                }
                            }
                        }
                    }

                }

                return value
            }
        } catch (e: Exception) {
            CcmsLogger.error(CCMS_TAG, e)
        }
        return value // Default value when no client is set or the lookup failed.
    }

    /**
     * Example: "42" gives 42, while "4.5", "12abc" or "3000000000" (beyond Int range) throw in
     * toInt and leave defaultValue.
     */
    fun getInt(moduleName: String, key: String, defaultValue: Int): Int {
        var value: Int = defaultValue
        try {
            if (ccmsClient != null && !TextUtils.isEmpty(moduleName)) {
                ccmsClient!!.let{
                    val module = getModule(moduleName, it)
                    if (module != null) {
                        val data = module.kvStorage.getString(key)
                        if (data != null && data.isNotEmpty()) {
                            try {
                                value = data.toInt()
                            } catch (e: Exception) {
                                // First parsing is failed, use the default value.
                                CcmsLogger.debug("internal", e.toString())
                            }
                        }
                    }
                }

                return value
            }
        } catch (e: Exception) {
            CcmsLogger.error(CCMS_TAG, e)
        }
        return value // Default value when no client is set or the lookup failed.
    }

        /**
         * Empty or unparsable text keeps defaultValue, but the Long range lets "3000000000" parse
         * to 3000000000.
         */
        fun getLong(key: String, defaultValue: Long): Long {
        var value: Long = defaultValue
        try {
            if (ccmsClient != null && !TextUtils.isEmpty("spp_app_config")) {
                ccmsClient!!.let{
                    val module = getModule("spp_app_config", it)
                    if (module != null) {
                        val data = module.kvStorage.getString(key)
                        if (data != null && data.isNotEmpty()) {
                            try {
                                value = data.toLong()
                            } catch (e: Exception) {
                                // First parsing is failed, use the default value.
                                CcmsLogger.debug("internal", e.toString())
                            }
                        }
                    }
                }

                return value
            }
        } catch (e: Exception) {
            CcmsLogger.error(CCMS_TAG, e)
        }
        return value // Default value when no client is set or the lookup failed.
    }


}

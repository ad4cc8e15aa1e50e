package com.dalveren.shopeetracker.config

import android.content.Context
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.mmp.MMPIDHandler
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import me.lwn.library.globalcontext.GlobalContext
import org.json.JSONObject

/**
 * The tracker config: {"strategies": [...], "mmp_rules": {...}}. It is fetched from the config
 * URL, kept in the tracker's preferences and applied; [loadConfig] applies the kept copy.
 */
object ConfigManager {
    private const val PREFS = "shopee_tracker_config"
    private const val KEY_CONFIG = "config"

    /** Applies the config kept from the last fetch, if any. */
    @JvmStatic
    fun loadConfig() {
        val saved = prefs()?.getString(KEY_CONFIG, null) ?: return
        try {
            apply(JSONObject(saved))
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }

    /** Fetches the config again on the network thread. */
    @JvmStatic
    fun refresh() {
        ExecutorsManager.getNetworkService().execute { asyncRequestTrackerConfig() }
    }

    /** Fetches, keeps and applies the config; false when there is no URL or the fetch fails. */
    fun asyncRequestTrackerConfig(): Boolean {
        val url = ShopeeTracker.getInstance().configUrl
        if (url.isEmpty()) return false
        return try {
            val response = HttpClientHelper.getApi().fetch(url).execute()
            val text = response.body()?.string()
            if (!response.isSuccessful || text == null) return false
            val config = JSONObject(text)
            apply(config)
            prefs()?.edit()?.putString(KEY_CONFIG, text)?.apply()
            true
        } catch (e: Exception) {
            Logger.debug(e)
            false
        }
    }

    @JvmStatic
    fun apply(config: JSONObject) {
        config.optJSONArray("strategies")?.let { EventTypeStrategyManager.apply(it) }
        config.optJSONObject("mmp_rules")?.let { MMPIDHandler.apply(it) }
    }

    private fun prefs() = try {
        GlobalContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        null
    }
}

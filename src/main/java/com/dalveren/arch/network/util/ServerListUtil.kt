package com.dalveren.arch.network.util

import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.app.manager.ServerManager

object ServerListUtil {
    /**
     * Keeps the server info entries whose country matches the filter's country.
     * @param list original list
     */
    @JvmStatic
    fun <T> filterByCountry(list: List<T>, filter: ServerInfoFilter<T>): List<T> {
        val result = mutableListOf<T>()
        list.asSequence().forEach {
            // Throws ClassCastException unless filter is a CountryFilter and each element a
            // ServerInfo.
            filter as ServerManager.CountryFilter
            it as ServerData.ServerInfo
            // A null country never matches, even when the filter's country is null.
            if (it.country != null && it.country == filter.outer.country) {
                result.add(it)
            }
        }
        return result
    }


    /**
     * Filter passed to [filterByCountry].
     */
    interface ServerInfoFilter<T>
}

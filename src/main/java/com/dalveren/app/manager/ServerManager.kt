package com.dalveren.app.manager

import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.arch.network.util.ServerListUtil

/**
 * Holds the country whose servers are wanted. Its [CountryFilter] is what
 * ServerListUtil.filterByCountry takes: the servers of that country are kept.
 */
class ServerManager(val country: String?) {

    class CountryFilter(val outer: ServerManager) : ServerListUtil.ServerInfoFilter<ServerData.ServerInfo>
}

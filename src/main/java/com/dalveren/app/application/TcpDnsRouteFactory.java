/*
 * Chooses a TCP DNS route for a host when HTTP DNS has addresses for it. When a TCP DNS route is
 * applied, the host is disabled in HttpDnsHelper.
 */
package com.dalveren.app.application;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.network.httpdns.SniHostnameHelper;
import com.dalveren.app.network.util.HttpDnsHelper;
import com.dalveren.arch.network.factory.DnsRoute;
import com.dalveren.arch.network.factory.RouteFactory;

import java.util.List;

public final class TcpDnsRouteFactory implements RouteFactory {
    @Override
    public final void applyRoute(@NonNull String str, @NonNull DnsRoute route) {
        // Route types other than TcpDns are ignored.
        if (route instanceof DnsRoute.TcpDns) {
            HttpDnsHelper.disableHost(str);
        }
    }

    @Override
    @NonNull
    public final DnsRoute resolveRoute(@NonNull String str) {
        SniHostnameHelper sniHostnameHelper = SniHostnameHelper.INSTANCE;
        List filterHosts = SniHostnameHelper.getIpListFromHttpDns(str);
        boolean unavailable = true;
        AppLogger.info("[TcpDns] isTcpDnsAvailable: " + (filterHosts != null && !filterHosts.isEmpty()));
        // A null or empty list gives a Default route, and a list with one or more entries gives a
        // TcpDns route for the same host.
        if (filterHosts != null && !filterHosts.isEmpty()) {
            unavailable = false;
        }
        return unavailable ? new DnsRoute.Default(str) : new DnsRoute.TcpDns(str);
    }
}

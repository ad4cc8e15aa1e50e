/*
 * OkHttp DNS that answers lookups of one host with another host's addresses. pair.first is the
 * request URL and pair.second the name whose address is used; all other names go to the wrapped
 * DNS.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.util.Pair;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public final class HostOverrideDns implements Dns {

    public final Dns delegate;
    public final Pair<String, String> hostOverride;

    public HostOverrideDns(Pair<String, String> hostOverride, Dns delegate) {
        this.hostOverride = hostOverride;
        this.delegate = delegate;
    }

    @Override
    public final List<InetAddress> lookup(String s) throws UnknownHostException {
        Pair<String, String> hostOverride = this.hostOverride;
        Dns delegate = this.delegate;
        String url = hostOverride.first;
        String host = null;
        try {
            host = url.substring(url.indexOf("://") + 3, url.indexOf("/", url.indexOf("://") + 3));
        } catch (Throwable e) {
            host = null;
        }
        if (s.equals(host)) {
            androidx.appcompat.d.P();
            // Returns a single address from InetAddress.getByName.
            return Collections.singletonList(InetAddress.getByName(hostOverride.second));
        } else {
            return delegate.lookup(s);
        }
    }
}

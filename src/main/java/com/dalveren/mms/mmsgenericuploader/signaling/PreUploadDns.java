/*
 * Used by PreUploadClient.setDnsForDomain, which builds one on each domain switch around the
 * client's current Dns. Lookups pass down a chain of these until a host matches or the base Dns
 * answers.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import android.util.Pair;

import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

/**
 * Resolves the configured host to a fixed IP; every other host goes to the wrapped Dns.
 */
public final class PreUploadDns implements Dns {
    public final PreUploadClient client;
    public final Pair<String, String> hostPair;
    public final Dns delegate;

    public PreUploadDns(PreUploadClient client, Pair<String, String> hostPair, Dns dns) {
        this.client = client;
        this.hostPair = hostPair;
        delegate = dns;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Objects.requireNonNull(client);
        List<InetAddress> list;
        // The host is extracted from the url in hostPair.first and must equal the requested name
        // exactly, case included.
        if (hostname.equals(SignalingUtils.extractHost(hostPair.first))) {
            client.logger.writeLog("info", "MMSGU_PreUpload", "PreUploadClient", "setDnsForIpDirect",
                    "\u81ea\u5b9a\u4e49dns\u89e3\u6790\uff1a" + hostname + " -> " + hostPair.second,
                    Thread.currentThread().getName());
            // getByName on the stored value gives a one-element list; when that value is an IP
            // literal, no name lookup takes place.
            list = Collections.singletonList(InetAddress.getByName(hostPair.second));
        } else {
            list = delegate.lookup(hostname);
        }
        return list;
    }
}

/*
 * An OkHttp Dns for a ReportUploadClient that pins the single host named in hostPair.first to the
 * address in hostPair.second. The client's logger records each pinned lookup, and all other names
 * go to the Dns it was built with.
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
public final class ReportUploadDns implements Dns {
    public final ReportUploadClient client;
    public final Pair<String, String> hostPair;
    public final Dns delegate;

    public ReportUploadDns(ReportUploadClient client, Pair<String, String> hostPair, Dns dns) {
        this.client = client;
        this.hostPair = hostPair;
        delegate = dns;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Throws NullPointerException before any lookup if built without a client, whose logger
        // the pinned branch uses.
        Objects.requireNonNull(client);
        List<InetAddress> list;
        // Compared exactly, case included, against the host extracted from the stored url.
        if (hostname.equals(SignalingUtils.extractHost(hostPair.first))) {
            client.logger.writeLog("info", "MMSGU_ReportUpload", "ReportUploadClient", "sendRequest",
                    "\u81ea\u5b9a\u4e49dns\u89e3\u6790\uff1a" + hostname + " -> " + hostPair.second,
                    Thread.currentThread().getName());
            // A one-element list; an IP literal here needs no name lookup.
            list = Collections.singletonList(InetAddress.getByName(hostPair.second));
        } else {
            list = delegate.lookup(hostname);
        }
        return list;
    }
}

package com.dalveren.httpdns.network;

import android.text.TextUtils;

import com.dalveren.httpdns.HttpDnsManager;
import com.dalveren.httpdns.entity.DnsConfigEntity;
import com.dalveren.lib.integrate.config.HostValidator;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * <p>
 * HTTPS主机名验证器，用于验证HTTPS连接的主机名
 * 实现了对OkHttp的主机名验证，支持HTTPDNS功能
 * </p>
 */
public final class HttpDnsHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession session) {
        HttpDnsManager httpDnsManager = HttpDnsManager.INSTANCE;
        boolean result = false;
        // A host is checked here only when DNS is ready, the host passes validation and it
        // appears exactly in the config host list; it must still match the certificate.
        if (httpDnsManager.getDnsSettings().ready && HostValidator.isValidHost(host)) {
            DnsConfigEntity entity = httpDnsManager.getServerConfig().getConfig();
            if (entity != null && entity.supportDomains != null) {
                List<String> hosts = entity.supportDomains;
                for (int i = 0, n = hosts.size(); i < n; ++i) {
                    if (TextUtils.equals(hosts.get(i), host)) {
                        result = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        break;
                    }
                }
            }
        }

        // Every other host falls back to the platform default verifier, so a null config or an
        // empty list keeps the standard checking.
        return result ? true : HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}

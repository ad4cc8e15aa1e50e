/*
 * Looks up a host's addresses through HTTP DNS and removes any that appear in a shared filter's
 * blocked set. It also sets the TLS SNI server name on a socket in one of three ways. On API 24
 * and above it uses SSLParameters. Below that it calls setHostname on an
 * SSLCertificateSocketFactory, or else calls setHostname on the socket by reflection. Each of
 * these fails softly.
 */
package com.dalveren.app.network.httpdns;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.android.exoplayer2.text.cea.SniHostFilter;
import com.dalveren.app.network.util.HttpDnsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.jetbrains.annotations.NotNull;

import outlined.ExceptionMessageFormatter;
import outline.text.builder.StringBuilderFactory;

public final class SniHostnameHelper {

  @NotNull
  public static final SniHostFilter hostFilter = new SniHostFilter();

  @NotNull
  public static final SniHostnameHelper INSTANCE = null;

  public static final List<String> getIpListFromHttpDns(@NotNull String host) {
    ArrayList<String> ipList = HttpDnsHelper.getIpsByDomain(host);
    // A failed or empty lookup returns null rather than an empty list, so callers must check for
    // null.
    if (ipList == null || ipList.size() == 0) {
      return null;
    }
    ArrayList<String> result = new ArrayList<>();
    for (String ip : ipList) {
      SniHostFilter filter = hostFilter;
      Objects.requireNonNull(filter);
      // Keep empty entries and addresses that are not in the filter's set
      if (TextUtils.isEmpty(ip) ? true : !filter.blockedAddresses.contains(ip)) {
        result.add(ip);
      }
    }
    return result;
  }

  public static final void setHostnameByReflection(SSLSocketFactory factory,
      @NotNull SSLSocket socket, @NotNull String host) {
    try {
      if (Build.VERSION.SDK_INT >= 24) {
        AppLogger.info("SNI by SSLParameters");
        SNIHostName hostName = new SNIHostName(host);
        SSLParameters parameters = socket.getSSLParameters();
        ArrayList<SNIServerName> serverNames = new ArrayList<>(1);
        serverNames.add(hostName);
        parameters.setServerNames(serverNames);
        // getSSLParameters hands back a copy, so the edited parameters must be set back on the
        // socket to take effect.
        socket.setSSLParameters(parameters);
      } else if (factory instanceof SSLCertificateSocketFactory) {
        AppLogger.info("SNI by SSLCertificateSocketFactory.setHostname");
        ((SSLCertificateSocketFactory) factory).setHostname(socket, host);
      } else {
        AppLogger.info("SNI by reflection");
        // Looks up setHostname(String) on the socket's runtime class; if it is absent, the lookup
        // throws and the catch below handles it.
        socket.getClass().getMethod("setHostname", new Class[]{String.class})
            .invoke(socket, new Object[]{host});
      }
    } catch (Throwable error) {
      // Any failure is only logged, so the handshake continues without SNI.
      AppLogger.info(ExceptionMessageFormatter.format(error,
          StringBuilderFactory.create("exception SSLSocket#setHostname(String) ")));
    }
  }
}

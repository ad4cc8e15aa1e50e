package com.dalveren.lib.integrate.config;

import com.dalveren.luban.common.utils.context.ContextListener;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

/**
 * Host checks of the integration config (IP literals, domain names), the countries whose contact
 * sync is blocked, and the RN image switch. As a ContextListener it is the monitor's default
 * connect-environment listener, which has nothing to refresh.
 */
public final class HostValidator implements ContextListener {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+$");
    private static final Pattern LABEL = Pattern.compile("^[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?$");

    /** Whether RN images load their source off the main thread. */
    public static volatile boolean rnImageLoadSourceInBackground = true;

    /** Upper-case country codes whose contacts may not be synced; none until the config names some. */
    public static final Set<String> blockedCountries = new CopyOnWriteArraySet<>();

    /** A dotted IPv4 address, or an IPv6 literal (at least two colons, hex digits only). */
    public static boolean isIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        return host.indexOf(':') != host.lastIndexOf(':') && IPV6.matcher(host).matches();
    }

    /** A name of at least two labels, each 1-63 letters, digits or inner hyphens, 253 characters at most. */
    public static boolean isValidDomain(String domain) {
        if (domain == null || domain.isEmpty() || domain.length() > 253 || isIpAddress(domain)) {
            return false;
        }
        String[] labels = domain.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidHost(String host) {
        return isIpAddress(host) || isValidDomain(host);
    }

    public static boolean isBlocked(String countryCode) {
        return countryCode != null && blockedCountries.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    @Override
    public void onContextEvent() {
    }
}

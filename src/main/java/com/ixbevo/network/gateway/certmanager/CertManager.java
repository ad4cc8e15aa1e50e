package com.ixbevo.network.gateway.certmanager;

import android.util.Base64;
import android.util.Pair;

import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.config.NetworkConfigService;
import com.ixbevo.network.gateway.util.GatewayLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * The gateway's certificates: the server pins by host (a trust manager per pinned host that checks
 * the chain with the platform's CAs and then the pins) and the client key manager for the hosts of
 * the app cert config. The gateway initialises it once when it starts (loadCerts under lock).
 */
public final class CertManager {
    public static volatile boolean initialized;

    public final Object lock = new Object();
    public volatile NetworkConfigService configService;
    private volatile HostPinning serverPins;

    private static final class Holder {
        static final CertManager INSTANCE = new CertManager();
    }

    public static CertManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Reads the server pins from the config service; no config service leaves no pins. */
    public void loadCerts() {
        NetworkConfigService service = configService;
        serverPins = service == null ? null : service.getServerCertConfig();
        GatewayLogger.debug("CertManager", "[loadCerts] server pins: " + serverPins);
    }

    /** Runs loadCerts once if the gateway has not done it yet. */
    public void ensureInitialized() {
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (!initialized) {
                loadCerts();
                initialized = true;
            }
        }
    }

    public X509KeyManager getKeyManager() {
        return KeyManagerProvider.getInstance().keyManager;
    }

    /** One pinning trust manager per host named in the server pins, in the rules' order. */
    public List<Pair<String, X509TrustManager>> provideX509TrustManagerList() {
        ensureInitialized();
        List<Pair<String, X509TrustManager>> list = new ArrayList<>();
        HostPinning pinning = serverPins;
        if (pinning == null) {
            return list;
        }
        X509TrustManager platform = TrustManagerProvider.Holder.INSTANCE.trustManager;
        for (HostPinRule rule : pinning.getRules()) {
            for (String host : rule.getHosts()) {
                list.add(Pair.create(host, (X509TrustManager) new PinningTrustManager(platform, pinning.pinsFor(host))));
            }
        }
        return list;
    }

    /**
     * Trusts a server chain the platform trusts and whose certificates include one whose public key
     * SHA-256 (base64, with or without a "sha256/" prefix) is among the pins. No pins: platform
     * check only.
     */
    static final class PinningTrustManager implements X509TrustManager {
        private final X509TrustManager platform;
        private final List<String> pins;

        PinningTrustManager(X509TrustManager platform, List<String> pins) {
            this.platform = platform;
            this.pins = pins;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
            if (pins.isEmpty()) {
                return;
            }
            for (X509Certificate certificate : chain) {
                String hash = spkiSha256(certificate);
                for (String pin : pins) {
                    String value = pin.startsWith("sha256/") ? pin.substring(7) : pin;
                    if (value.equals(hash)) {
                        return;
                    }
                }
            }
            throw new CertificateException("certificate pinning failure");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }

        private static String spkiSha256(X509Certificate certificate) throws CertificateException {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
                return Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            }
        }
    }
}

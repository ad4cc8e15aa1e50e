/*
 * Builds TLS socket factories. createSslContext makes an SSLContext from a key store file. init
 * makes one whose sole trust manager is PinningTrustManager. getSocketFactory returns that
 * per-instance factory, or else a lazily built shared default wrapped in TlsEnablingSocketFactory.
 * PinningTrustManager first runs the platform's default X509 checks, then compares the leaf
 * certificate's subject name and CryptoUtils.publicKeyHash against the host/pin pairs given to
 * init. Call init or setSocketFactory before getSocketFactory unless the shared default is wanted.
 */
package com.dalveren.shpssdk.core.net.ssl;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.CryptoUtils;
import com.dalveren.shpssdk.net.ssl.TlsEnablingSocketFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslConfig {

    public static final String SSL_MEDIUM_TEXT = StringCodec.decryptHex("253F365B444241", "vwwvvwwuv");
    /**
     * 生成SSLContext实例时的协议名称
     */
    public static final String SSL_PROTOCOL = StringCodec.decryptHex("223926", "vuuvvvwuu");
    /**
     * KeyStore类型
     */
    public static final String KEY_STORE_TYPE = StringCodec.decryptHex("3C3E25", "vuvuwwwwv");
    public static final String SSL_LONG_TEXT = StringCodec.decryptHex("263F3A253333283F222127262A24333D323521", "uwuuvvwwv");
    public static final String SSL_SHORT_TEXT = StringCodec.decryptHex("2F5B42454E", "wuwuwwvvw");

    /**
     * Shared by all instances through the static field; defaultSocketFactory builds it on first
     * use and never replaces it afterwards.
     */
    private static SSLSocketFactory defaultFactory;

    /**
     * Per-instance factory set by init or setSocketFactory; while null, getSocketFactory falls
     * back to the shared default.
     */
    private SSLSocketFactory socketFactory;

    // Stack traces are deliberately not printed.
    public static void suppressStackTrace(Throwable e) {
    }

    /**
     * The file stream is closed in the finally block whether or not load throws, and load errors
     * such as a wrong password propagate to the caller.
     */
    public static KeyStore loadKeyStore(String keyStorePath, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        FileInputStream inputStream = new FileInputStream(keyStorePath);
        char[] passChars = password.toCharArray();
        try {
            keyStore.load(inputStream, passChars);
        } finally {
            inputStream.close();
        }
        return keyStore;
    }

    /**
     * Reads the same file, store, twice: once with keyStorePassword, which also unlocks the
     * private keys, to build key managers, and once with trustPassword to build trust managers
     * from its certificates.
     */
    public static SSLContext createSslContext(String keyStorePassword, String store, String trustPassword)
        throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {

        KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = loadKeyStore(store, keyStorePassword);
        keyFactory.init(keyStore, keyStorePassword.toCharArray());
        KeyManager[] keyManagers = keyFactory.getKeyManagers();

        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore trustStore = loadKeyStore(store, trustPassword);
        tmFactory.init(trustStore);
        TrustManager[] trustManagers = tmFactory.getTrustManagers();

        SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL);
        // A null SecureRandom lets SSLContext pick its default randomness source.
        sslContext.init(keyManagers, trustManagers, null);
        return sslContext;
    }

    private synchronized SSLSocketFactory defaultSocketFactory() {
        // Created on the first call only; later calls return the same wrapper around the
        // platform's default HTTPS socket factory.
        if (defaultFactory == null) {
            defaultFactory = new TlsEnablingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
        return defaultFactory;
    }

    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public SSLSocketFactory getSocketFactory() {
        // After a failed or missing init, callers get the shared default here instead of null.
        return socketFactory == null ? defaultSocketFactory() : socketFactory;
    }

    /**
     * Builds a fresh context whose only trust manager checks the given host/pin pairs, with
     * keyManagers passed through for client authentication.
     */
    public void init(HashMap<String, String> pins, KeyManager[] keyManagers) {
        try {
            SSLContext context = SSLContext.getInstance(SSL_PROTOCOL);
            TrustManager[] managers = new TrustManager[1];
            managers[0] = new PinningTrustManager(pins);
            context.init(keyManagers, managers, new SecureRandom());
            socketFactory = new TlsEnablingSocketFactory(context.getSocketFactory());
        } catch (Throwable e) {
            suppressStackTrace(e);
        }
    }

    public static class PinningTrustManager implements X509TrustManager {

        /**
         * One entry per map entry passed in. It is empty when the map was null or empty, and then
         * only the platform check applies.
         */
        private List<PinEntry> pins;

        public PinningTrustManager(HashMap<String, String> pins) {
            this.pins = new ArrayList<>();
            if (pins != null && pins.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = pins.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    PinEntry pinEntry = new PinEntry();
                    pinEntry.host = entry.getKey();
                    pinEntry.pin = entry.getValue();
                    this.pins.add(pinEntry);
                }
            }
        }

        // Stack traces are deliberately not printed.
        public static void suppressStackTrace(Throwable e) {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] ax509certificate, String s) {
        }

        /**
         * Initializing with a null KeyStore makes the factory use the system's default trust
         * anchors, and the first X509TrustManager found is returned. Lookup errors are wrapped in
         * CertificateException, and a bare CertificateException is thrown when none is found. A
         * new factory is built on each server check.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509certificate, String s) throws CertificateException {
            // Platform validation runs first; if the chain fails it, the exception propagates and
            // no pin is consulted.
            platformTrustManager().checkServerTrusted(x509certificate, s);
            // Rejected only when at least one pinned entry was checked and none of them matched
            boolean checked = false;
            boolean matched = false;
            try {
                // Only the leaf certificate at index 0 is examined, and it is matched by its
                // subject DN text.
                String host = x509certificate[0].getSubjectDN().getName();

                String pin = CryptoUtils.publicKeyHash(x509certificate[0]);

                for (PinEntry pinEntry : pins) {
                    // Entries with an empty pin are skipped without setting checked, so a list
                    // holding only such entries never rejects.
                    if (TextUtils.isEmpty(pinEntry.pin)) {
                        continue;
                    }
                    // The host test is a case-insensitive substring test and the pin test is a
                    // case-insensitive equality. For example, subject "CN=Foo.Bar, O=X" with entry
                    // host "foo.bar" passes the host test, and then the hash must equal the
                    // entry's pin apart from letter case.
                    boolean match = !TextUtils.isEmpty(host) && !TextUtils.isEmpty(pinEntry.host)
                        && host.toLowerCase().contains(pinEntry.host.toLowerCase())
                        && !TextUtils.isEmpty(pin) && !TextUtils.isEmpty(pinEntry.pin)
                        && TextUtils.equals(pin.toLowerCase(), pinEntry.pin.toLowerCase());
                    if (match) {
                        matched = true;
                        break;
                    }
                    // Set only for an entry that was compared and failed; a later match still
                    // breaks out with matched true.
                    checked = true;
                }
            } catch (Throwable e) {
                // An exception such as an index or hashing error is swallowed here, and the
                // decision below uses the flags as they stood when it was thrown.
                suppressStackTrace(e);
            }

            if (checked && !matched) {
                throw new CertificateException(StringCodec.decryptHex("1E190117191E13560512060213060398CAED243F38263032283E232327242927323D333423", "wwwvuwwvw"));
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        /**
         * Plain holder for one host fragment and its expected public key hash, filled by the
         * constructor from the map.
         */
        public class PinEntry {
            public String host;
            public String pin;
        }
    }
}

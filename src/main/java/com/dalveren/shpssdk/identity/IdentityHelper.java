/*
 * Chooses one identity provider per process from the device manufacturer and exposes it through
 * two static entry points. The choice runs once in the static initializer with the application
 * context obtained from RiskTokenManager2, so it stays fixed for the life of the class.
 * isSupported and requestIdentity both delegate to that single instance. Manufacturers that match
 * none of the known names fall back to the base provider, which always reports unavailable.
 */
package com.dalveren.shpssdk.identity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;
import com.dalveren.shpssdk.identity.provider.IdentityProvider;
import com.dalveren.shpssdk.config.provider.ActionIdProvider;
import com.dalveren.shpssdk.config.provider.ActionIdentityProvider;
import com.dalveren.shpssdk.config.provider.BaseIdentityProvider;
import com.dalveren.shpssdk.config.provider.ComponentIdProvider;
import com.dalveren.shpssdk.config.provider.ComponentIdentityProvider;
import com.dalveren.shpssdk.config.provider.ConfigProvider;
import com.dalveren.shpssdk.config.provider.ContentProviderIdProvider;
import com.dalveren.shpssdk.config.provider.CursorIdProvider;
import com.dalveren.shpssdk.config.provider.IntentServiceIdProvider;
import com.dalveren.shpssdk.config.provider.ReflectionIdProvider;
import com.dalveren.shpssdk.config.provider.SignatureIdentityProvider;

import java.util.Locale;

/**
 * 设备标识获取器
 */
public final class IdentityHelper {
    /**
     * Never reassigned after the static initializer and shared by all callers, so concurrent
     * requests run against the same provider object.
     */
    private static final IdentityProvider provider;

    private static IdentityProvider createProvider(final Context context) {
        final String manufacturer = Build.MANUFACTURER;
        final String mitKey = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase(Locale.ROOT);
        // 按厂商名称选择对应的标识提供者
        int index = -1;
        // Two-stage match: the hash picks a candidate branch cheaply and equals confirms it, so a
        // different name that happens to share a hash still leaves index at -1.
        switch (mitKey.hashCode()) {
            case -1619859642:
                // Each branch maps one name to an index, and the second switch turns indices into
                // providers. A new manufacturer needs a hash case here equal to its lower-case
                // name's hashCode plus an index below.
                if (mitKey.equals(StringCodec.decryptHex("151916141C041F16051C", "wuwwwwwww"))) {
                    index = 14;
                }
                break;
            case -1320380160:
                if (mitKey.equals(StringCodec.decryptHex("1A1B12051A0306", "uuwuvvuwu"))) {
                    index = 4;
                }
                break;
            case -1206476313:
                if (mitKey.equals(StringCodec.decryptHex("1F021400121E", "wwuwwwvuv"))) {
                    index = 0;
                }
                break;
            case -1106355917:
                if (mitKey.equals(StringCodec.decryptHex("1B1019180019", "wuwwvvvwu"))) {
                    index = 8;
                }
                break;
            case -934971466:
                if (mitKey.equals(StringCodec.decryptHex("0412171A1810", "vwvvuuuuv"))) {
                    index = 3;
                }
                break;
            case -759499589:
                if (mitKey.equals(StringCodec.decryptHex("0F1C17191A1E", "wuvvwwwwv"))) {
                    index = 13;
                }
                break;
            case -151720945:
                if (mitKey.equals(StringCodec.decryptHex("1A1802191A190714", "wwvvvvuuw"))) {
                    index = 9;
                }
                break;
            case 120939:
                if (mitKey.equals(StringCodec.decryptHex("0D0213", "wvvuuwwwu"))) {
                    index = 5;
                }
                break;
            case 3003984:
                if (mitKey.equals(StringCodec.decryptHex("16040306", "wwvuvuuwv"))) {
                    index = 15;
                }
                break;
            case 3418016:
                if (mitKey.equals(StringCodec.decryptHex("1806061A", "wvvuwwuvu"))) {
                    index = 2;
                }
                break;
            case 3540212:
                if (mitKey.equals(StringCodec.decryptHex("0404021E", "wwwwuvvwv"))) {
                    index = 7;
                }
                break;
            case 3620012:
                if (mitKey.equals(StringCodec.decryptHex("011E0318", "wwuwuvwuv"))) {
                    index = 12;
                }
                break;
            case 99462250:
                if (mitKey.equals(StringCodec.decryptHex("1E18181805", "vwvwwuvuw"))) {
                    index = 1;
                }
                break;
            case 103777484:
                if (mitKey.equals(StringCodec.decryptHex("1B131F0D02", "vvvwwwwvu"))) {
                    index = 11;
                }
                break;
            case 105170387:
                if (mitKey.equals(StringCodec.decryptHex("1902141C16", "wwvuwwvvu"))) {
                    index = 16;
                }
                break;
            case 193938747:
                if (mitKey.equals(StringCodec.decryptHex("101007071B101904", "vuuuvuvww"))) {
                    index = 6;
                }
                break;
            case 1864941562:
                if (mitKey.equals(StringCodec.decryptHex("05171804031B10", "vvuwvuwvu"))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Every provider constructed below must extend BaseIdentityProvider for this assignment to
        // compile.
        BaseIdentityProvider _p;
        // Several indices share one provider type: a name matched to index 3 lands with 2 and 4 on
        // SignatureIdentityProvider, and 8 or 9 both give ComponentIdentityProvider.
        switch (index) {
            case 0:
            case 1:
                _p = new ActionIdentityProvider(context);
                break;
            case 2:
            case 3:
            case 4:
                _p = new SignatureIdentityProvider(context);
                break;
            case 5:
            case 6:
            case 7:
                _p = new ReflectionIdProvider(context);
                break;
            case 8:
            case 9:
                _p = new ComponentIdentityProvider(context);
                break;
            case 10:
                _p = new ActionIdProvider(context);
                break;
            case 11:
                _p = new ComponentIdProvider(context);
                break;
            case 12:
                _p = new CursorIdProvider(context);
                break;
            case 13:
            case 14:
                _p = new ConfigProvider(context);
                break;
            case 15:
                _p = new ContentProviderIdProvider(context);
                break;
            case 16:
                _p = new IntentServiceIdProvider(context);
                break;
            default:
                // Reached for index -1 and any unlisted value; its isAvailable is false, so
                // requests fail with mayRetry false.
                _p = new BaseIdentityProvider(context);
                break;
        }
        return _p;
    }

    public IdentityHelper() {
    }

    /**
     * Returns the chosen provider's own availability check, which is always false for the default
     * provider.
     */
    public static boolean isSupported() {
        return provider.isAvailable();
    }

    /**
     * A null callback is dropped without any report. Don't call this on the main thread: the
     * request blocks until onServiceConnected runs, and Android delivers that on the main thread,
     * so the wait would run out its 10 seconds and fail.
     */
    public static void requestIdentity(final IdentityCallback callback) {
        if (callback != null) {
            provider.requestIdentity(callback);
        }
    }

    static {
        // Runs on first use of the class; if it throws, the class fails to initialise and every
        // later use of it fails as well.
        provider = createProvider(RiskTokenManager2.getInstance().getAppContext());
    }
}

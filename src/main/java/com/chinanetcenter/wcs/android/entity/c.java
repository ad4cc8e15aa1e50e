package com.chinanetcenter.wcs.android.entity;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.core.df.googleimpl.GoogleSplitFactory;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.httpdns.entity.DnsConfigEntity;
import com.dalveren.httpdns.entity.DnsResponse;
import com.dalveren.lib.integrate.config.HostValidator;
import com.ixbevo.merge_common.services.AnalyticsTracker;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static helpers shared by the login, PIN and SDK screens: tracking parameters and error reports,
 * collection checks, intents built from props, and hex text for digests; and the WCS upload SDK's
 * process-wide cache of sliced uploads under way, by file hash (e() gives it), that a resumed
 * upload continues from. The upload SDK's stand-in (api.FileUploader) sends each file whole, in no
 * slices, so nothing is cached there.
 */
public final class c {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final c SLICE_CACHE = new c();

    private final ConcurrentHashMap<String, b_2> sliceCaches = new ConcurrentHashMap<>();

    /** The application, set when the app's config task runs at start. */
    public static android.app.Application c;
    /** The split install factory of the process: set once on start, kept after. */
    public static GoogleSplitFactory d;
    /** The dynamic engine's settings, set by the app's config task with the application (f_3),
     * the log printer (g), the template bridge (i) and the pfb tag (j) that the engine reads. */
    public static android.app.Application f_3;
    public static com.ixbevo.dynamo.log.DynamoLog.LogPrinter g;
    public static com.ixbevo.dynamic.DynamicOption h;
    public static com.ixbevo.dynamo.template.interv.InterventionBridge i;
    public static String j;

    private c() {
    }

    /** The slice cache of the process. */
    public static c e() {
        return SLICE_CACHE;
    }

    /** The cached upload of the file hash, or null. */
    public b_2 g(String fileHash) {
        return fileHash == null ? null : sliceCaches.get(fileHash);
    }

    /** Drops the cached upload; null does nothing. */
    public void o(b_2 cache) {
        if (cache != null) {
            sliceCaches.remove(cache.a, cache);
        }
    }

    /** The base tracking parameters: the page source the screen was opened with. */
    public static JsonObject f(String source) {
        JsonObject params = new JsonObject();
        params.addProperty("page_source", source);
        return params;
    }

    /** True for a collection holding at least one element; null counts as empty. */
    public static boolean i(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** Reports a failed login on the phone number page. */
    public static void l(String source, int code, String message) {
        trackError(source, code, message, "shopee_pay_login_enter_phone_number");
    }

    /** Reports a failed request on the verification code page. */
    public static void m(String message, int code, String source) {
        trackError(source, code, message, "shopee_pay_enter_verification_code");
    }

    private static void trackError(String source, int code, String message, String page) {
        JsonObject params = f(source);
        params.addProperty("error_code", code);
        params.addProperty("error_message", message);
        AnalyticsTracker tracker = ServiceRouter.get(AnalyticsTracker.class);
        if (tracker != null) {
            tracker.trackEvent("action_error", params, page);
        }
    }

    /** An intent for the activity with each prop as a string extra (objects and arrays as JSON). */
    public static Intent n(Activity activity, Class<?> activityClass, JsonObject props) {
        Intent intent = new Intent(activity, activityClass);
        if (props != null) {
            for (Map.Entry<String, JsonElement> entry : props.entrySet()) {
                JsonElement value = entry.getValue();
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                intent.putExtra(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return intent;
    }

    /** The text as sent: a missing value becomes the empty string. */
    public static String p(String value) {
        return value == null ? "" : value;
    }

    /** Lowercase hex of the bytes, two digits each. */
    public static String q(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int k = 0; k < bytes.length; k++) {
            out[2 * k] = HEX[(bytes[k] >> 4) & 0xf];
            out[2 * k + 1] = HEX[bytes[k] & 0xf];
        }
        return new String(out);
    }

    /**
     * Whether an HttpDNS server config can be used: present, with at least one server address, a
     * positive TTL and a positive request timeout.
     */
    public static boolean j(DnsConfigEntity config) {
        return config != null && i(config.serverIps) && config.ttl > 0 && config.timeout > 0;
    }

    /**
     * Whether an HttpDNS answer can be cached: it names its host, has a positive TTL and gives at
     * least one address, each of them an IP literal.
     */
    public static boolean k(DnsResponse response) {
        if (response == null || response.getHost() == null || response.getTtl() <= 0 || !i(response.getIps())) {
            return false;
        }
        for (String ip : response.getIps()) {
            if (!HostValidator.isIpAddress(ip)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The usable form of a service token or access key that the upload service hands out for the
     * environment. Its transform is hidden from a reader and is not written, so there is no usable
     * form: the answer is always empty, and the upload certificates that need one are rejected.
     */
    public static String c(String value, String env) {
        return "";
    }
}

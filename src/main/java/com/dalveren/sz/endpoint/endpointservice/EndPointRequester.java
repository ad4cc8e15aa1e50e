/*
 * Sends the signed POST that fetches the endpoint configuration and drives its retries.
 * requestEndpoint builds a header of device, app and signing fields plus the checksums of configs
 * already held. It picks a URL from a remotely configured API domain list or the environment
 * default, and enqueues the call with an EndPointResponseCallback. A per-request listener receives
 * each outcome: results are forwarded to the callback field on the common executor, while failures
 * advance the shared counters and ask EndPointServiceManager for a delayed retry or, once attempts
 * run out, for the regular interval.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.modelV2.EndpointConfig;
import com.dalveren.sz.endpoint.endpointservice.report.event.MMSGetEndpointCfgEvent;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.EventReporter;
import com.squareup.wire.Message;

import java.util.Objects;

import okhttp3.MediaType;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.config.EndpointConfigStore;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;
import com.dalveren.sz.mmsendpointcommon.env.util.EnvUtils;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

public final class EndPointRequester {

    /**
     * onResult gets the request type and the parsed data; onError gets no detail.
     */
    public interface FetchListener {
        void onResult(int index, MMSImgData imgData);

        void onError();
    }

    public static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Holds the domain list plus the A/B test tag from the same config. Null means requests use
     * the environment default URL, and the field is reloaded whenever a request starts with
     * attempt index 0.
     */
    public Pair<EndpointConfig.APIDomain, String> getApiDomain = null;
    /**
     * Index into the domain list of the domain being tried. It returns to zero when the list is
     * reloaded or when attempts run out.
     */
    public int retryCount = 0;

    /**
     * True only when a domain list exists and holds at least one entry; every domain-mode branch
     * checks this first.
     */
    public final boolean hasApiDomain() {
        return getApiDomain != null && getApiDomain.first != null && getApiDomain.first.list != null && !getApiDomain.first.list.isEmpty();
    }

    /**
     * True when attempt index mRetryCount is the last one allowed, and callers build a failure
     * event only then. With 3 domains and singleRetryCnt 1, each domain gets 2 tries, 6 in all, so
     * the check is true at index 5. Without a list it compares against the cache's network fail
     * retry count.
     */
    public static boolean shouldRetry(EndPointRequester owner, int mRetryCount) {
        if (owner.hasApiDomain()) {
            return mRetryCount >= (owner.getApiDomain.first.list.size() * (owner.getApiDomain.first.singleRetryCnt + 1)) - 1;
        } else {
            return mRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount();
        }
    }

    /**
     * Builds an MMSGetEndpointCfgEvent from the error code (0 for success), the elapsed
     * milliseconds cast to int, the attempt index, the trigger scene and the config version. The
     * A/B tag is read only when a domain list is loaded.
     */
    public static void reportEvent(EndPointRequester owner, int errCode, long cost, int trigger_scene, int retryCount, int endpointVer) {
        MMSGetEndpointCfgEvent.Builder builder = new MMSGetEndpointCfgEvent.Builder();
        builder.action_id = errCode;
        builder.cost = (int) cost;
        builder.retry_count = retryCount;
        builder.trigger_scene = trigger_scene;
        builder.ver = endpointVer;
        Message event = builder.build();

        String abTest = null;
        if (owner.hasApiDomain()) {
            abTest = owner.getApiDomain.second;
        }
        new StringBuilder("Header{id=").append(80010).append(", scene_id=").append(0).append(", ab_test='").append(abTest).append('\'').append('}');
        Objects.toString(event);
        androidx.appcompat.d.P();
        EventReporter reporter = Env.instance.reporter;
        event.toByteArray();
        Objects.requireNonNull(reporter);
    }

    public EndPointRequester.FetchListener callback;
    /**
     * Counts consecutive failures: on the current domain in domain mode, or overall without a
     * domain list.
     */
    public int networkFailCount = 0;
    /**
     * Total failed attempts in domain mode. It becomes the attempt index of the next request and
     * the multiplier for its retry delay.
     */
    public int domainSwitchCount = 0;

    /**
     * The delay grows linearly with the attempt number: with a period of 5000 ms the third retry
     * waits 15000 ms. scheduleDelayed drops every pending handler task before posting.
     */
    public static void scheduleRetry(EndPointRequester endpointRequester, int retryCount) {
        Objects.requireNonNull(endpointRequester);
        long networkFailRetryPeriod = (long) retryCount * EndRetriverCache.getInstance().getNetworkFailRetryPeriod();
        androidx.appcompat.d.F();
        EndPointServiceManager.getInstance().scheduleDelayed(networkFailRetryPeriod);
    }

    /**
     * After the last retry the cycle falls back to the regular interval. If memory still holds no
     * config, the callback's onError first gets the chance to load the stored one.
     */
    public static void scheduleIntervalRequest(EndPointRequester endpointRequester) {
        Objects.requireNonNull(endpointRequester);
        if (EndRetriverCache.getInstance().getCacheData() == null) {
            EndPointRequester.FetchListener fetchListener = endpointRequester.callback;
            if (fetchListener != null) {
                fetchListener.onError();
            }
        }
        EndRetriverCache.getInstance().getIntervalTime();
        androidx.appcompat.d.F();
        EndPointServiceManager.getInstance().scheduleDelayed(EndRetriverCache.getInstance().getIntervalTime());
    }

    public final void requestEndpoint(int requestType) {
        androidx.appcompat.d.P();
        // While offline the method returns without touching the in-flight flag or the counters, so
        // no retry is scheduled from here.
        if (!NetWorkUtils.isNetworkConnected()) {
            return;
        }
        // Only one request runs at a time. The flag is set just before enqueueing and cleared in
        // both EndPointResponseCallback paths.
        if (EndRetriverCache.getInstance().isInRequestingEndPointData()) {
            androidx.appcompat.d.P();
            return;
        }
        // A 32-character hex id without dashes, which is also part of the signed text.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        EndPointRequester endPointRequester = this;
        HashMap<String, Object> header = new HashMap<>();
        header.put("version", 1);
        header.put("biz", 101);
        // Seconds, not milliseconds; the same value goes into both the signed text and the sign
        // field.
        long timestamp = System.currentTimeMillis() / 1000L;
        header.put("request_id", requestId);

        // sign = nonce-md5(nonce@requestId@biz@app@timestamp)-timestamp
        Random random = new Random();
        StringBuilder nonceBuilder = new StringBuilder(6);
        // Six characters, each drawn by Random from the 36 lowercase letters and digits.
        for (int index = 0; index < 6; index++) {
            nonceBuilder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
        }
        String nonce = nonceBuilder.toString();
        StringBuilder signSource = new StringBuilder();
        signSource.append(nonce);
        signSource.append("@");
        signSource.append(requestId);
        signSource.append("@");
        signSource.append(101);
        signSource.append("@");
        signSource.append("examplecorp");
        signSource.append("@");
        String signText = signSource.append(timestamp).toString();
        String signHash = "";
        if (!TextUtils.isEmpty(signText)) {
            try {
                // If MD5 is unavailable, signHash stays empty and the sign field becomes the
                // nonce, two dashes and the timestamp.
                byte[] digest = MessageDigest.getInstance("MD5").digest(signText.getBytes());
                String hex = "";
                for (int index = 0; index < digest.length; index++) {
                    // Each byte is masked to 0..255 and written as two hex digits. 0x0a gives "a",
                    // which is padded to "0a", so 16 bytes make 32 characters.
                    String hexByte = Integer.toHexString(digest[index] & 0xff);
                    if (hexByte.length() == 1) {
                        hexByte = "0" + hexByte;
                    }
                    hex = hex + hexByte;
                }
                signHash = hex.toLowerCase();
            } catch (NoSuchAlgorithmException e) {
            }
        }
        header.put("sign", nonce + "-" + signHash + "-" + timestamp);
        header.put("sdk_version", "1.0");
        header.put("os_type", 0);
        // An unknown uid reported as -1 is sent as 0.
        header.put("uid", Env.userInfo.getUid2() != -1L ? Env.userInfo.getUid2() : 0L);
        // An empty app version is replaced by the literal "2".
        if (TextUtils.isEmpty(!TextUtils.isEmpty(Env.userInfo.getAppVersion2()) ? Env.userInfo.getAppVersion2() : "")) {
            header.put("app_version", "2");
        } else {
            header.put("app_version", !TextUtils.isEmpty(Env.userInfo.getAppVersion2()) ? Env.userInfo.getAppVersion2() : "");
        }
        header.put("device_id", !TextUtils.isEmpty(Env.userInfo.getDeviceId2()) ? Env.userInfo.getDeviceId2() : "");
        header.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        header.put("platform", 1);
        header.put("support_sdk", "0,1,2");
        header.put("device_model", Build.BRAND + " " + Build.DEVICE);

        String cpuModel = "";
        // Reads /proc/cpuinfo up to the first line naming Hardware or model name, and the text
        // after the colon and its whitespace becomes cpu_model. A matching line with nothing after
        // the colon splits into one part; the index error is caught, and cpu_model stays empty.
        try (Reader reader = new FileReader("/proc/cpuinfo")) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Hardware") || line.contains("model name")) {
                    String[] parts = line.split(":\\s+", 2);
                    String cpuName = parts[1];
                    androidx.appcompat.d.P();
                    cpuModel = cpuName;
                    break;
                }
            }
        } catch (Throwable e) {
            e.toString();
            androidx.appcompat.d.F();
        }
        header.put("cpu_model", cpuModel);
        // These params are added after the fixed fields, so they replace any header field with the
        // same key.
        header.putAll(EndpointConfigStore.loadParams());
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                // The network type is added only when an application context exists; an error
                // leaves the field out.
                header.put("network", NetWorkUtils.getNetworkType(context));
            }
        } catch (Exception e) {
        }

        Gson gson = new GsonBuilder().create();
        HashMap<String, Object> body = new HashMap<>();
        body.put("_header", header);
        HashMap<String, String> md5s = new HashMap<>();
        String md5Json;
        // Checksums come from the config named md5s. Empty keys are skipped, and malformed JSON
        // leaves the map filled only as far as parsing got.
        md5Json = EndpointConfigManager.getInstance().getConfig("md5s");
        androidx.appcompat.d.P();
        if (!TextUtils.isEmpty(md5Json)) {
            try {
                JSONObject md5Object = new JSONObject(md5Json);
                Iterator<String> keys = md5Object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        md5s.put(key, md5Object.optString(key));
                    }
                }
            } catch (Throwable e) {
            }
        }
        md5s.toString();
        androidx.appcompat.d.B();
        body.put("md5s", md5s);
        String bodyJson = gson.toJson(body);

        // This per-request listener is handed to EndPointResponseCallback and makes all retry
        // decisions.
        EndPointRequester.FetchListener fetchListener = new EndPointRequester.FetchListener() {
            @Override
            public final void onResult(int type, MMSImgData mMSImgData) {
                if (mMSImgData == null) {
                    androidx.appcompat.d.F();
                    return;
                }
                new Gson().toJson(mMSImgData).toString();
                androidx.appcompat.d.P();
                // The requester's own callback hears of the result on the shared executor.
                CommonExecutors.instance.executor.submit(() -> {
                    EndPointRequester.FetchListener listener = EndPointRequester.this.callback;
                    if (listener != null) {
                        listener.onResult(type, mMSImgData);
                    }
                });
            }

            @Override
            public final void onError() {
                // In domain mode each domain gets singleRetryCnt + 1 tries. With 2 domains and
                // singleRetryCnt 1, the first failure retries after 1 period, and the second moves
                // retryCount to 1 and waits 2 periods. The third waits 3 periods, and the fourth
                // pushes retryCount to 2, resets all counters and hands over to the interval.
                if (EndPointRequester.this.hasApiDomain()) {
                    EndpointConfig.APIDomain aPIDomain = EndPointRequester.this.getApiDomain.first;
                    int singleRetryCnt = aPIDomain.singleRetryCnt;
                    int size = aPIDomain.list.size();
                    EndPointRequester endpointRequester = EndPointRequester.this;
                    int switchCount = endpointRequester.domainSwitchCount;
                    int failCount = endpointRequester.networkFailCount;
                    int attempt = endpointRequester.retryCount;
                    androidx.appcompat.d.F();
                    EndPointRequester endpointRequester2 = EndPointRequester.this;
                    EndPointRequester endPointRequester = endpointRequester2;
                    int currentAttempt = endPointRequester.retryCount;
                    // A domain index already at or past the end of the list resets the counters,
                    // and the interval takes over.
                    if (currentAttempt >= size) {
                        endpointRequester2.networkFailCount = 0;
                        endpointRequester2.domainSwitchCount = 0;
                        endpointRequester2.retryCount = 0;
                        EndPointRequester.scheduleIntervalRequest(endpointRequester2);
                        return;
                    }
                    int currentFailCount = endpointRequester2.networkFailCount;
                    if (currentFailCount < singleRetryCnt) {
                        endpointRequester2.networkFailCount = currentFailCount + 1;
                        EndPointRequester.scheduleRetry(endpointRequester2, ++endpointRequester2.domainSwitchCount);
                        return;
                    }
                    // This domain's tries are used up, so the next domain is chosen.
                    endPointRequester.retryCount = currentAttempt + 1;
                    if (endPointRequester.retryCount >= size) {
                        endpointRequester2.networkFailCount = 0;
                        endpointRequester2.domainSwitchCount = 0;
                        endpointRequester2.retryCount = 0;
                        EndPointRequester.scheduleIntervalRequest(endpointRequester2);
                        return;
                    }
                    endpointRequester2.networkFailCount = 0;
                    EndPointRequester.scheduleRetry(endpointRequester2, ++endpointRequester2.domainSwitchCount);
                    return;
                }
                // Without a domain list and with a fail retry count of 3, failures 1 to 3 retry
                // after 1, 2 and 3 periods. The fourth resets networkFailCount and hands over to
                // the interval.
                int failCount = EndPointRequester.this.networkFailCount;
                EndRetriverCache.getInstance().getNetworkFailRetryCount();
                androidx.appcompat.d.F();
                if (EndPointRequester.this.networkFailCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                    EndPointRequester endpointRequester3 = EndPointRequester.this;
                    endpointRequester3.networkFailCount = 0;
                    EndPointRequester.scheduleIntervalRequest(endpointRequester3);
                    return;
                }
                EndPointRequester endpointRequester4 = EndPointRequester.this;
                endpointRequester4.networkFailCount++;
                EndPointRequester.scheduleRetry(endpointRequester4, endpointRequester4.networkFailCount);
            }
        };

        // Attempt index of this request. 0 starts a fresh cycle, which reloads the domain list
        // below; the value also travels into failure events.
        int retryIndex = this.hasApiDomain() ? this.domainSwitchCount : this.networkFailCount;
        Objects.requireNonNull(endPointRequester);
        androidx.appcompat.d.P();
        EndRetriverCache.getInstance().setInRequestingEndPointData(true);
        long jCurrentTimeMillis = System.currentTimeMillis();
        androidx.appcompat.d.P();
        // no-cache forces a network round trip even when the client has an HTTP cache.
        CacheControl cacheControlBuild = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        if (retryIndex == 0) {
            // Reload the API domain list from the remote config; on the first request
            // the current default domain is appended when it is not listed yet.
            Pair apiDomainPair = null;
            try {
                String configJson = EndpointConfigManager.getInstance().getConfig("endpoint");
                EndpointConfig config = new Gson().fromJson(configJson, EndpointConfig.class);
                if (config != null && config.hasAPIDomain()) {
                    String defaultDomain = EnvUtils.buildEndpointHost();
                    Iterator<EndpointConfig.Domain> domains = config.data.apiDomain.list.iterator();
                    boolean checkEnvironment = true;
                    boolean environmentMismatch = false;
                    boolean containsDefault = false;
                    while (domains.hasNext()) {
                        EndpointConfig.Domain domain = domains.next();
                        if (checkEnvironment) {
                            // The first domain must belong to the current environment
                            String environment = Env.countryInfo.getEnvStr();
                            String host;
                            if (TextUtils.isEmpty(domain.headerHost)) {
                                host = domain.domain;
                            } else {
                                host = domain.headerHost;
                            }
                            boolean otherEnvironment;
                            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(environment)) {
                                // For a non-live environment the host must contain the environment
                                // name; for live it must contain none of staging, uat or test.
                                // With environment live and a first host containing "uat", the
                                // whole list is rejected. An empty host or environment passes.
                                if (!environment.equals("live")) {
                                    otherEnvironment = !host.contains(environment);
                                } else {
                                    otherEnvironment = host.contains("staging") || host.contains("uat")
                                            || host.contains("test");
                                }
                            } else {
                                otherEnvironment = false;
                            }
                            if (otherEnvironment) {
                                Objects.requireNonNull(Env.client);
                                environmentMismatch = true;
                                // A mismatch discards the whole list, so the request goes to the
                                // environment default URL.
                                break;
                            }
                            checkEnvironment = false;
                        }
                        // The search stops at the default domain. When it is missing, it is
                        // appended at the end and so is tried after all configured domains.
                        if (TextUtils.equals(defaultDomain, domain.domain)) {
                            containsDefault = true;
                            break;
                        }
                    }
                    if (!environmentMismatch) {
                        if (!containsDefault) {
                            EndpointConfig.Domain domain = new EndpointConfig.Domain();
                            domain.domain = defaultDomain;
                            config.data.apiDomain.list.add(domain);
                        }
                        apiDomainPair = new Pair<>(config.data.apiDomain, config.abTest);
                    }
                }
            } catch (Throwable e) {
                e.toString();
                androidx.appcompat.d.F();
                // Any parse failure also leaves the requester without a list.
                apiDomainPair = null;
            }
            endPointRequester.getApiDomain = apiDomainPair;
            endPointRequester.retryCount = 0;
        }
        Pair apiDomain = endPointRequester.getApiDomain;
        int domainIndex = endPointRequester.retryCount;
        String baseUrl;
        String hostOverride;
        // With a header host, the URL carries that name, and HostOverrideDns answers lookups of it
        // with the address of domain.domain. Otherwise the domain is used directly. When getDomain
        // yields nothing for the index, the default URL is used.
        if (apiDomain != null && apiDomain.first != null) {
            EndpointConfig.Domain domain = ((EndpointConfig.APIDomain) apiDomain.first).getDomain(domainIndex);
            if (domain != null) {
                if (TextUtils.isEmpty(domain.headerHost)) {
                    baseUrl = "https://" + domain.domain + "/";
                    hostOverride = null;
                } else {
                    baseUrl = "https://" + domain.headerHost + "/";
                    hostOverride = domain.domain;
                }
            } else {
                baseUrl = EnvUtils.buildUrl("endpoint.mms");
                hostOverride = null;
            }
        } else {
            baseUrl = EnvUtils.buildUrl("endpoint.mms");
            hostOverride = null;
        }
        Objects.toString(apiDomain);
        androidx.appcompat.d.P();
        String url = baseUrl + "api/v1/configs";
        androidx.appcompat.d.P();
        Pair<String, String> urlPair = new Pair<>(url, hostOverride);
        builder.url(urlPair.first);
        builder.cacheControl(cacheControlBuild);
        builder.post(RequestBody.create(EndPointRequester.mediaType, bodyJson));
        Request requestBuild = builder.build();
        // Without an Env client, a new one is built for this request with 30-second connect, read
        // and write timeouts.
        OkHttpClient baseClient = Env.client.httpClient;
        if (baseClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            baseClient = clientBuilder.connectTimeout(30L, unit).readTimeout(30L, unit).writeTimeout(30L, unit).build();
        }
        // A host override wraps the client's DNS so that only the URL's host is redirected; other
        // names resolve as before.
        if (!TextUtils.isEmpty(urlPair.second)) {
            OkHttpClient.Builder builderNewBuilder = baseClient.newBuilder();
            Dns dnsD = baseClient.dns();
            builderNewBuilder.dns(new HostOverrideDns(urlPair, dnsD));
            baseClient = builderNewBuilder.build();
        }
        // retryIndex and requestType travel with the callback so its failure events can carry
        // them.
        baseClient.newCall(requestBuild).enqueue(new EndPointResponseCallback(endPointRequester, jCurrentTimeMillis, retryIndex, requestType, fetchListener));
    }

    /**
     * Sets both failure counters to the given value and leaves retryCount, the domain index,
     * unchanged. With 0 the next request starts a fresh cycle; with 1 it keeps the loaded domain
     * list.
     */
    public final void setRetryCounts(int retryCount) {
        androidx.appcompat.d.P();
        this.networkFailCount = retryCount;
        this.domainSwitchCount = retryCount;
    }
}

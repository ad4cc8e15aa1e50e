package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.renreren.login.ui.activity.TaskRunnable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.endpoint.EndpointSdk;
import com.dalveren.sz.endpoint.RemoteConfig;
import com.dalveren.sz.endpoint.endpointservice.config.CommonHeaderParams;
import com.dalveren.sz.endpoint.endpointservice.manager.ConfigLock;
import com.dalveren.sz.endpoint.endpointservice.manager.ConfigStore;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.modelV2.EndpointConfig;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkUtils;
import com.dalveren.sz.mmsendpointcommon.env.core.CommonEnv;
import com.dalveren.sz.mmsendpointcommon.env.core.EnvProvider;
import com.dalveren.sz.mmsendpointcommon.env.util.EndpointUrlUtils;
import com.dalveren.szconfigurationcenter.AppInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class EndpointRequester {
    public EndPointRequester.FetchListener callback;
    public int networkFailCount = 0;
    public int domainSwitchCount = 0;
    public EndPointRequester state = new EndPointRequester();

    public static void scheduleRetry(EndpointRequester endpointRequester, int retryCount) {
        Objects.requireNonNull(endpointRequester);
        long networkFailRetryPeriod = (long) retryCount * EndRetriverCache.getInstance().getNetworkFailRetryPeriod();
        androidx.appcompat.d.F();
        EndpointScheduler.getInstance().scheduleDelayed(networkFailRetryPeriod);
    }

    public static void scheduleIntervalRequest(EndpointRequester endpointRequester) {
        Objects.requireNonNull(endpointRequester);
        if (EndRetriverCache.getInstance().getCacheData() == null) {
            EndPointRequester.FetchListener fetchListener = endpointRequester.callback;
            if (fetchListener != null) {
                fetchListener.onError();
            }
        }
        EndRetriverCache.getInstance().getIntervalTime();
        androidx.appcompat.d.F();
        EndpointScheduler.getInstance().scheduleDelayed(EndRetriverCache.getInstance().getIntervalTime());
    }

    public final void requestEndpoint(int requestType) {
        androidx.appcompat.d.P();
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (EndRetriverCache.getInstance().isInRequestingEndPointData()) {
            androidx.appcompat.d.P();
            return;
        }
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        EndPointRequester endPointRequester = this.state;
        HashMap<String, Object> header = new HashMap<>();
        header.put("version", 1);
        header.put("biz", 101);
        long timestamp = System.currentTimeMillis() / 1000L;
        header.put("request_id", requestId);

        // sign = nonce-md5(nonce@requestId@biz@app@timestamp)-timestamp
        Random random = new Random();
        StringBuilder nonceBuilder = new StringBuilder(6);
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
                byte[] digest = MessageDigest.getInstance("MD5").digest(signText.getBytes());
                String hex = "";
                for (int index = 0; index < digest.length; index++) {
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
        header.put("uid", AppInfo.getUserId() != -1L ? AppInfo.getUserId() : 0L);
        if (TextUtils.isEmpty(!TextUtils.isEmpty(AppInfo.getAppVersion()) ? AppInfo.getAppVersion() : "")) {
            header.put("app_version", "2");
        } else {
            header.put("app_version", !TextUtils.isEmpty(AppInfo.getAppVersion()) ? AppInfo.getAppVersion() : "");
        }
        header.put("device_id", !TextUtils.isEmpty(AppInfo.getDeviceId()) ? AppInfo.getDeviceId() : "");
        header.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        header.put("platform", 1);
        header.put("support_sdk", "0,1,2");
        header.put("device_model", Build.BRAND + " " + Build.DEVICE);

        String cpuModel = "";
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
        header.putAll(CommonHeaderParams.getParams());
        try {
            Context context = EndpointSdk.context;
            if (context != null) {
                header.put("network", NetworkUtils.getNetworkType(context));
            }
        } catch (Exception e) {
        }

        Gson gson = new GsonBuilder().create();
        HashMap<String, Object> body = new HashMap<>();
        body.put("_header", header);
        HashMap<String, String> md5s = new HashMap<>();
        String md5Json;
        synchronized (ConfigLock.getLock()) {
            md5Json = (String) ConfigStore.getInstance().values.get("md5s");
            androidx.appcompat.d.P();
        }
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

        EndPointRequester.FetchListener fetchListener = new EndPointRequester.FetchListener() {
            @Override
            public final void onResult(int type, MMSImgData mMSImgData) {
                if (mMSImgData == null) {
                    androidx.appcompat.d.F();
                    return;
                }
                new Gson().toJson(mMSImgData).toString();
                androidx.appcompat.d.P();
                CommonEnv.executor.submit(new TaskRunnable(this, type, mMSImgData, 2));
            }

            @Override
            public final void onError() {
                if (EndpointRequester.this.state.hasApiDomain()) {
                    EndpointConfig.APIDomain aPIDomain = EndpointRequester.this.state.apiDomain.first;
                    int singleRetryCnt = aPIDomain.singleRetryCnt;
                    int size = aPIDomain.list.size();
                    EndpointRequester endpointRequester = EndpointRequester.this;
                    int switchCount = endpointRequester.domainSwitchCount;
                    int failCount = endpointRequester.networkFailCount;
                    int attempt = endpointRequester.state.retryAttempt;
                    androidx.appcompat.d.F();
                    EndpointRequester endpointRequester2 = EndpointRequester.this;
                    EndPointRequester endPointRequester = endpointRequester2.state;
                    int currentAttempt = endPointRequester.retryAttempt;
                    if (currentAttempt >= size) {
                        endpointRequester2.networkFailCount = 0;
                        endpointRequester2.domainSwitchCount = 0;
                        endpointRequester2.state.retryAttempt = 0;
                        EndpointRequester.scheduleIntervalRequest(endpointRequester2);
                        return;
                    }
                    int currentFailCount = endpointRequester2.networkFailCount;
                    if (currentFailCount < singleRetryCnt) {
                        endpointRequester2.networkFailCount = currentFailCount + 1;
                        EndpointRequester.scheduleRetry(endpointRequester2, ++endpointRequester2.domainSwitchCount);
                        return;
                    }
                    endPointRequester.retryAttempt = currentAttempt + 1;
                    if (endPointRequester.retryAttempt >= size) {
                        endpointRequester2.networkFailCount = 0;
                        endpointRequester2.domainSwitchCount = 0;
                        endpointRequester2.state.retryAttempt = 0;
                        EndpointRequester.scheduleIntervalRequest(endpointRequester2);
                        return;
                    }
                    endpointRequester2.networkFailCount = 0;
                    EndpointRequester.scheduleRetry(endpointRequester2, ++endpointRequester2.domainSwitchCount);
                    return;
                }
                int failCount = EndpointRequester.this.networkFailCount;
                EndRetriverCache.getInstance().getNetworkFailRetryCount();
                androidx.appcompat.d.F();
                if (EndpointRequester.this.networkFailCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                    EndpointRequester endpointRequester3 = EndpointRequester.this;
                    endpointRequester3.networkFailCount = 0;
                    EndpointRequester.scheduleIntervalRequest(endpointRequester3);
                    return;
                }
                EndpointRequester endpointRequester4 = EndpointRequester.this;
                endpointRequester4.networkFailCount++;
                EndpointRequester.scheduleRetry(endpointRequester4, endpointRequester4.networkFailCount);
            }
        };

        int retryIndex = this.state.hasApiDomain() ? this.domainSwitchCount : this.networkFailCount;
        Objects.requireNonNull(endPointRequester);
        androidx.appcompat.d.P();
        EndRetriverCache.getInstance().setInRequestingEndPointData(true);
        long jCurrentTimeMillis = System.currentTimeMillis();
        androidx.appcompat.d.P();
        CacheControl cacheControlBuild = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        if (retryIndex == 0) {
            // Reload the API domain list from the remote config; on the first request
            // the current default domain is appended when it is not listed yet.
            Pair apiDomainPair = null;
            try {
                String configJson = RemoteConfig.getInstance().getConfig("endpoint");
                EndpointConfig config = new Gson().fromJson(configJson, EndpointConfig.class);
                if (config != null && config.hasAPIDomain()) {
                    String defaultDomain = EndpointUrlUtils.getDefaultDomain();
                    Iterator<EndpointConfig.Domain> domains = config.data.apiDomain.list.iterator();
                    boolean checkEnvironment = true;
                    boolean environmentMismatch = false;
                    boolean containsDefault = false;
                    while (domains.hasNext()) {
                        EndpointConfig.Domain domain = domains.next();
                        if (checkEnvironment) {
                            // The first domain must belong to the current environment
                            String environment = EnvProvider.getEnvironment();
                            String host;
                            if (TextUtils.isEmpty(domain.headerHost)) {
                                host = domain.domain;
                            } else {
                                host = domain.headerHost;
                            }
                            boolean otherEnvironment;
                            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(environment)) {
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
                                Objects.requireNonNull(CommonEnv.instance);
                                environmentMismatch = true;
                                break;
                            }
                            checkEnvironment = false;
                        }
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
                apiDomainPair = null;
            }
            endPointRequester.apiDomain = apiDomainPair;
            endPointRequester.retryAttempt = 0;
        }
        Pair apiDomain = endPointRequester.apiDomain;
        int domainIndex = endPointRequester.retryAttempt;
        String baseUrl;
        String hostOverride;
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
                baseUrl = EndpointUrlUtils.getBaseUrl("endpoint.mms");
                hostOverride = null;
            }
        } else {
            baseUrl = EndpointUrlUtils.getBaseUrl("endpoint.mms");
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
        OkHttpClient baseClient = CommonEnv.okHttpClient;
        if (baseClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            baseClient = clientBuilder.connectTimeout(30L, unit).readTimeout(30L, unit).writeTimeout(30L, unit).build();
        }
        if (!TextUtils.isEmpty(urlPair.second)) {
            OkHttpClient.Builder builderNewBuilder = baseClient.newBuilder();
            Dns dnsD = baseClient.dns();
            builderNewBuilder.dns(new HostOverrideDns(urlPair, dnsD));
            baseClient = builderNewBuilder.build();
        }
        baseClient.newCall(requestBuild).enqueue(new EndpointCallback(endPointRequester, jCurrentTimeMillis, retryIndex, requestType, fetchListener));
    }

    public final void setRetryCounts(int retryCount) {
        androidx.appcompat.d.P();
        this.networkFailCount = retryCount;
        this.domainSwitchCount = retryCount;
    }
}
